/*
 * Debounced click listener from RegActivity's view binding.
 */
package com.melravex.onemile_international.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendCodeClickListener extends DebouncingOnClickListener {
  final com.melravex.onemile_international.activity.RegActivity$$ViewBinder binder;
  final com.melravex.onemile_international.activity.RegActivity target;

  SendCodeClickListener(com.melravex.onemile_international.activity.RegActivity$$ViewBinder binder, com.melravex.onemile_international.activity.RegActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // Only clicks the debouncing base lets through reach this call to sendCode on the bound
    // activity.
    target.sendCode();
  }
}
