/*
 * Wires ActivityListFt's back button. bind looks up the required ArticlesBack view, which throws
 * if it is absent, and attaches a listener that calls back(). unbind has no fields to clear.
 */
package com.melravex.onemile_international.view.community;

import android.view.View;

import butterknife.ButterKnife;

import com.melravex.onemile_international.R;

public class ActivityListFt$$ViewBinder<T extends ActivityListFt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ArticlesBack, "method 'back'");
    view.setOnClickListener(new ActivityListBackClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
  }
}
