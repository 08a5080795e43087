/*
 * Passes a click on the bound view to TrajectoryFt.repairClick(), relying on the debouncing base
 * so that a quick double tap calls it only once.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TrajectoryFtRepairClickListener extends DebouncingOnClickListener {
    final TrajectoryFt$$ViewBinder binder;
    final TrajectoryFt fragment;

    TrajectoryFtRepairClickListener(TrajectoryFt$$ViewBinder binder, TrajectoryFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.repairClick();
    }
}
