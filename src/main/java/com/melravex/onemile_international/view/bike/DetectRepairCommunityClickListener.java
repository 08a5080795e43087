/*
 * Forwards a click on the bound view to DetectRepairFt.communityClick(); the debouncing base class
 * lets a burst of taps reach the fragment only once until it re-enables.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetectRepairCommunityClickListener extends DebouncingOnClickListener {
    final DetectRepairFt$$ViewBinder binder;
    final DetectRepairFt fragment;

    DetectRepairCommunityClickListener(DetectRepairFt$$ViewBinder binder, DetectRepairFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.communityClick();
    }
}
