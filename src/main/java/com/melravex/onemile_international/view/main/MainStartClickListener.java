/*
 * Sends a debounced click on the bound view to the fragment's mainStartClick(); the ButterKnife
 * DebouncingOnClickListener base drops repeat clicks that arrive before it re-enables itself.
 */
package com.melravex.onemile_international.view.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainStartClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;
    final HomeFragment$$ViewBinder binder;

    MainStartClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        this.fragment.mainStartClick();
    }
}
