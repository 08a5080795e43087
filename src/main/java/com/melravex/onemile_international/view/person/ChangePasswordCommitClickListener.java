/*
 * Debounced click handler for the change-password commit button: each accepted tap calls commit()
 * on the MineChangePassWordFt it was built with, ignoring the clicked view.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePasswordCommitClickListener extends DebouncingOnClickListener {
    final MineChangePassWordFt$$ViewBinder binder;
    final MineChangePassWordFt ft;

    ChangePasswordCommitClickListener(MineChangePassWordFt$$ViewBinder binder, MineChangePassWordFt ft) {
        this.binder = binder;
        this.ft = ft;
    }

    @Override
    public void doClick(View view) {
        this.ft.commit();
    }
}
