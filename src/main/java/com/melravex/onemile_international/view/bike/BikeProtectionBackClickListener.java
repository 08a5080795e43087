/*
 * Turns a click on the bound view into a call to BikeProtectionFt.back(); the ButterKnife
 * debouncing base class ignores repeat taps until its re-enable post runs.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BikeProtectionBackClickListener extends DebouncingOnClickListener {
    final BikeProtectionFt$$ViewBinder binder;
    final BikeProtectionFt fragment;

    BikeProtectionBackClickListener(BikeProtectionFt$$ViewBinder binder, BikeProtectionFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.back();
    }
}
