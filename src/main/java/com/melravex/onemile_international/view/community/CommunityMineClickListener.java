/*
 * Debounced listener on the mine nav item. ButterKnife's base class drops rapid repeat taps, and
 * doClick calls CommunityFt.mineClick.
 */
package com.melravex.onemile_international.view.community;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityMineClickListener extends DebouncingOnClickListener {
  final CommunityFt$$ViewBinder binder;
  final CommunityFt ft;

  CommunityMineClickListener(CommunityFt$$ViewBinder binder, CommunityFt target) {
    this.binder = binder;
    this.ft = target;
  }

  @Override
  public void doClick(View view) {
    ft.mineClick();
  }
}
