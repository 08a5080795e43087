/*
 * Forwards a click on its view to DetectRepairResultFt.mineClick. Its DebouncingOnClickListener
 * base drops rapid repeat taps until the previous click's re-enable post has run.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResultMineClickListener extends DebouncingOnClickListener {
    final DetectRepairResultFt$$ViewBinder binder;
    final DetectRepairResultFt fragment;

    ResultMineClickListener(DetectRepairResultFt$$ViewBinder binder,
                            DetectRepairResultFt fragment) {
        super();
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.mineClick();
    }
}
