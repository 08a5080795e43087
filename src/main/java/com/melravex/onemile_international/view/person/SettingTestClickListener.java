/*
 * Debounced click handler that calls tv_test() on the SettingFragment it holds as target for each
 * accepted tap, ignoring the clicked view.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingTestClickListener extends DebouncingOnClickListener {
  final SettingFragment$$ViewBinder binder;
  final SettingFragment target;

  SettingTestClickListener(SettingFragment$$ViewBinder binder, SettingFragment fragment) {
    this.binder = binder;
    this.target = fragment;
  }

  @Override
  public void doClick(View view) {
    this.target.tv_test();
  }
}
