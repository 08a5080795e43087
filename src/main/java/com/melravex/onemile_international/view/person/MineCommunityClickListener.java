/*
 * Debounced click handler that forwards each accepted tap on MineFt's community control to
 * communityClick(), ignoring the clicked view.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineCommunityClickListener extends DebouncingOnClickListener {
  final MineFt$$ViewBinder binder;
  final MineFt fragment;

  MineCommunityClickListener(MineFt$$ViewBinder binder, MineFt ft) {
    this.binder = binder;
    fragment = ft;
  }

  @Override
  public void doClick(View view) {
    fragment.communityClick();
  }
}
