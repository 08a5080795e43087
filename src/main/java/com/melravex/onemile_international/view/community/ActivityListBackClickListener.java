/*
 * Click listener that ActivityListFt$$ViewBinder puts on the back button. ButterKnife's debouncing
 * base class drops rapid repeat taps before doClick calls the fragment's back().
 */
package com.melravex.onemile_international.view.community;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActivityListBackClickListener extends DebouncingOnClickListener {
  final ActivityListFt$$ViewBinder binder;
  final ActivityListFt ft;

  ActivityListBackClickListener(ActivityListFt$$ViewBinder binder, ActivityListFt target) {
    this.binder = binder;
    this.ft = target;
  }

  @Override
  public void doClick(View view) {
    ft.back();
  }
}
