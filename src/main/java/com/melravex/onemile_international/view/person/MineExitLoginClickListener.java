/*
 * Debounced click handler that forwards each accepted tap on MineFt's log-out control to
 * exitLoginOnClick(), ignoring the clicked view.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineExitLoginClickListener extends DebouncingOnClickListener {
  final MineFt$$ViewBinder binder;
  final MineFt fragment;

  MineExitLoginClickListener(MineFt$$ViewBinder binder, MineFt ft) {
    this.binder = binder;
    fragment = ft;
  }

  @Override
  public void doClick(View view) {
    fragment.exitLoginOnClick();
  }
}
