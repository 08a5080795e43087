/*
 * Debounced click handler that the binder puts on RegActivity's back view. An accepted click calls
 * back, and DebouncingOnClickListener drops rapid repeat taps.
 */
package com.melravex.onemile_international.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegBackClickListener extends DebouncingOnClickListener {
  final RegActivity$$ViewBinder binder;

  final RegActivity activity;

  RegBackClickListener(RegActivity$$ViewBinder binder, RegActivity activity) {
    this.binder = binder;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.back();
  }
}
