/*
 * Passes a debounced click on the bound view to the fragment's mineClick(); the ButterKnife
 * DebouncingOnClickListener base ignores repeat clicks that come before it re-enables.
 */
package com.melravex.onemile_international.view.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;
    final HomeFragment$$ViewBinder binder;

    MineClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        this.fragment.mineClick();
    }
}
