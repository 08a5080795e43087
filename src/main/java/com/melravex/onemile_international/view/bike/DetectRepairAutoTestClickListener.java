/*
 * Sends a click on the bound view to DetectRepairFt.deviceAotuTest(); ButterKnife's debouncing
 * base swallows taps that arrive before its posted re-enable runs.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetectRepairAutoTestClickListener extends DebouncingOnClickListener {
    final DetectRepairFt$$ViewBinder binder;
    final DetectRepairFt fragment;

    DetectRepairAutoTestClickListener(DetectRepairFt$$ViewBinder binder, DetectRepairFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.deviceAotuTest();
    }
}
