/*
 * Debounced click handler for the get-code control on the phone-change screen: each accepted tap
 * calls getMessage() on the held MineChangePhoneFt, ignoring the view.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePhoneGetMessageClickListener extends DebouncingOnClickListener {
    final MineChangePhoneFt$$ViewBinder binder;
    final MineChangePhoneFt ft;

    ChangePhoneGetMessageClickListener(MineChangePhoneFt$$ViewBinder binder, MineChangePhoneFt ft) {
        this.binder = binder;
        this.ft = ft;
    }

    @Override
    public void doClick(View view) {
        this.ft.getMessage();
    }
}
