/*
 * Passes a debounced click on the bound view to the fragment's intoCompassGoogle(); the
 * ButterKnife DebouncingOnClickListener base ignores repeat clicks arriving before it re-enables,
 * so doClick runs once per accepted tap.
 */
package com.melravex.onemile_international.view.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CompassGoogleClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;
    final HomeFragment$$ViewBinder binder;

    CompassGoogleClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        this.fragment.intoCompassGoogle();
    }
}
