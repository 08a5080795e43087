/*
 * Passes a debounced click on the bound view to the fragment's intoLocationGoogle(); the
 * ButterKnife DebouncingOnClickListener base drops rapid repeat clicks, so doClick runs once per
 * accepted tap.
 */
package com.melravex.onemile_international.view.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocationGoogleClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;
    final HomeFragment$$ViewBinder binder;

    LocationGoogleClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        this.fragment.intoLocationGoogle();
    }
}
