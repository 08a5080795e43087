/*
 * Passes a click on the bound view to DetectRepairFt.repairClick(), with repeat taps ignored by
 * ButterKnife's debouncing base until it re-enables clicks.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetectRepairRepairClickListener extends DebouncingOnClickListener {
    final DetectRepairFt$$ViewBinder binder;
    final DetectRepairFt fragment;

    DetectRepairRepairClickListener(DetectRepairFt$$ViewBinder binder, DetectRepairFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.repairClick();
    }
}
