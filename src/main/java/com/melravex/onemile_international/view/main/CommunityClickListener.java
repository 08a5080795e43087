/*
 * Passes a debounced click on the bound view to the fragment's communityClick(); the ButterKnife
 * DebouncingOnClickListener base drops repeat clicks that arrive before it re-enables itself.
 */
package com.melravex.onemile_international.view.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;
    final HomeFragment$$ViewBinder binder;

    CommunityClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        this.fragment.communityClick();
    }
}
