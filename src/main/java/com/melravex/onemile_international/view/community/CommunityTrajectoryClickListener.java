/*
 * Debounced listener on the trajctory nav item. ButterKnife's base class drops rapid repeat taps,
 * and doClick calls CommunityFt.trajctoryClick.
 */
package com.melravex.onemile_international.view.community;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityTrajectoryClickListener extends DebouncingOnClickListener {
  final CommunityFt$$ViewBinder binder;
  final CommunityFt ft;

  CommunityTrajectoryClickListener(CommunityFt$$ViewBinder binder, CommunityFt target) {
    this.binder = binder;
    this.ft = target;
  }

  @Override
  public void doClick(View view) {
    ft.trajctoryClick();
  }
}
