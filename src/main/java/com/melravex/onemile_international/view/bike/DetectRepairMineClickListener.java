/*
 * Connects the bound view's click to DetectRepairFt.mineClick(); the ButterKnife debouncing base
 * class lets only the first of several quick taps through to the fragment.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetectRepairMineClickListener extends DebouncingOnClickListener {
    final DetectRepairFt$$ViewBinder binder;
    final DetectRepairFt fragment;

    DetectRepairMineClickListener(DetectRepairFt$$ViewBinder binder, DetectRepairFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.mineClick();
    }
}
