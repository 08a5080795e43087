/*
 * Calls TrajectoryDetailFt.shareOnClick() from a click on the bound view; because the base class
 * debounces, a quick double tap does not call it twice.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TrajectoryDetailShareClickListener extends DebouncingOnClickListener {
    final TrajectoryDetailFt$$ViewBinder binder;
    final TrajectoryDetailFt fragment;

    TrajectoryDetailShareClickListener(TrajectoryDetailFt$$ViewBinder binder, TrajectoryDetailFt fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        fragment.shareOnClick();
    }
}
