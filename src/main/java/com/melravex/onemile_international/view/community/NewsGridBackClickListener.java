/*
 * Debounced listener on NewsGridFt's back button. The ButterKnife base class drops rapid repeat
 * taps before back() is called.
 */
package com.melravex.onemile_international.view.community;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewsGridBackClickListener extends DebouncingOnClickListener {
  final NewsGridFt$$ViewBinder binder;
  final NewsGridFt ft;

  NewsGridBackClickListener(NewsGridFt$$ViewBinder binder, NewsGridFt target) {
    this.binder = binder;
    this.ft = target;
  }

  @Override
  public void doClick(View view) {
    ft.back();
  }
}
