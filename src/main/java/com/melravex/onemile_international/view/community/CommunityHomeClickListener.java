/*
 * Debounced listener on the home nav item. ButterKnife's base class drops rapid repeat taps, and
 * doClick calls CommunityFt.homeClick.
 */
package com.melravex.onemile_international.view.community;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityHomeClickListener extends DebouncingOnClickListener {
  final CommunityFt$$ViewBinder binder;
  final CommunityFt ft;

  CommunityHomeClickListener(CommunityFt$$ViewBinder binder, CommunityFt target) {
    this.binder = binder;
    this.ft = target;
  }

  @Override
  public void doClick(View view) {
    ft.homeClick();
  }
}
