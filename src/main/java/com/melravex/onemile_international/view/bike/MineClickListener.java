/*
 * Butter Knife debounced click handler that forwards each click it accepts on its bound view to
 * DetectRepairMapFt.mineClick.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineClickListener extends DebouncingOnClickListener {
    final DetectRepairMapFt$$ViewBinder binder;
    final DetectRepairMapFt fragment;

    MineClickListener(DetectRepairMapFt$$ViewBinder b, DetectRepairMapFt ft) {

        binder = b;
        fragment = ft;
    }

    @Override
    public void doClick(View view) {
        fragment.mineClick();
    }
}
