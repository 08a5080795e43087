/*
 * Debounced listener on the repair nav item. ButterKnife's base class drops rapid repeat taps, and
 * doClick calls CommunityFt.repairClick.
 */
package com.melravex.onemile_international.view.community;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityRepairClickListener extends DebouncingOnClickListener {
  final CommunityFt$$ViewBinder binder;
  final CommunityFt ft;

  CommunityRepairClickListener(CommunityFt$$ViewBinder binder, CommunityFt target) {
    this.binder = binder;
    this.ft = target;
  }

  @Override
  public void doClick(View view) {
    ft.repairClick();
  }
}
