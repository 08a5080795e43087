/*
 * Calls BikeProtectionFt.intoNavi() when the bound view is clicked; because the base class
 * debounces, a rapid second tap is dropped instead of calling intoNavi twice.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BikeProtectionNaviClickListener extends DebouncingOnClickListener {
    final BikeProtectionFt$$ViewBinder binder;
    final BikeProtectionFt fragment;

    BikeProtectionNaviClickListener(BikeProtectionFt$$ViewBinder binder, BikeProtectionFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.intoNavi();
    }
}
