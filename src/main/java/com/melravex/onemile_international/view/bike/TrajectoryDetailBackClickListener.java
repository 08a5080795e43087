/*
 * Calls TrajectoryDetailFt.backOnClick() when the bound view is clicked; the ButterKnife
 * debouncing base drops taps that come before it re-enables, so one burst gives one call.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TrajectoryDetailBackClickListener extends DebouncingOnClickListener {
    final TrajectoryDetailFt$$ViewBinder binder;
    final TrajectoryDetailFt fragment;

    TrajectoryDetailBackClickListener(TrajectoryDetailFt$$ViewBinder binder, TrajectoryDetailFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.backOnClick();
    }
}
