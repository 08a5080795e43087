/*
 * Routes a click on the bound view to BikeProtectionFt.compassClick(), with ButterKnife's
 * debouncing base making a quick double tap reach the fragment only once.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BikeProtectionCompassClickListener extends DebouncingOnClickListener {
    final BikeProtectionFt$$ViewBinder binder;
    final BikeProtectionFt fragment;

    BikeProtectionCompassClickListener(BikeProtectionFt$$ViewBinder binder, BikeProtectionFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.compassClick();
    }
}
