/*
 * Invokes DetectRepairFt.stationsOnClick() when the bound view is tapped; the debouncing base
 * class keeps a quick double tap from invoking it twice.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetectRepairStationsClickListener extends DebouncingOnClickListener {
    final DetectRepairFt$$ViewBinder binder;
    final DetectRepairFt fragment;

    DetectRepairStationsClickListener(DetectRepairFt$$ViewBinder binder, DetectRepairFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.stationsOnClick();
    }
}
