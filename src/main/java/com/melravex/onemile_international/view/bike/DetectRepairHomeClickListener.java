/*
 * Calls DetectRepairFt.homeClick() for a click on the bound view, relying on ButterKnife's
 * debouncing base to drop taps that follow before it re-enables clicks.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetectRepairHomeClickListener extends DebouncingOnClickListener {
    final DetectRepairFt$$ViewBinder binder;
    final DetectRepairFt fragment;

    DetectRepairHomeClickListener(DetectRepairFt$$ViewBinder binder, DetectRepairFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.homeClick();
    }
}
