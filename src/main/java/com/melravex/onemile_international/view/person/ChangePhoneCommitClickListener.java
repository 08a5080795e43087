/*
 * Debounced click handler for the phone-change commit button: each accepted tap calls commit() on
 * the MineChangePhoneFt it holds, and the view is ignored.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePhoneCommitClickListener extends DebouncingOnClickListener {
    final MineChangePhoneFt$$ViewBinder binder;
    final MineChangePhoneFt ft;

    ChangePhoneCommitClickListener(MineChangePhoneFt$$ViewBinder binder, MineChangePhoneFt ft) {
        this.binder = binder;
        this.ft = ft;
    }

    @Override
    public void doClick(View view) {
        this.ft.commit();
    }
}
