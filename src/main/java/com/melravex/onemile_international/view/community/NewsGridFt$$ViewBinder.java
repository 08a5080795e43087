/*
 * Binds NewsGridFt's grid field and its back button's click. Both views are required, so a missing
 * id throws with the quoted description. unbind clears only the grid field and leaves the listener
 * on the button.
 */
package com.melravex.onemile_international.view.community;

import android.view.View;

import butterknife.ButterKnife;

import com.melravex.onemile_international.R;

public class NewsGridFt$$ViewBinder<T extends NewsGridFt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.articlesGridView = finder.castView(finder.findRequiredView(source, R.id.ArticlesGridView, "field 'articlesGridView'"), R.id.ArticlesGridView, "field 'articlesGridView'");
    view = finder.findRequiredView(source, R.id.ArticlesBack, "method 'back'");
    view.setOnClickListener(new NewsGridBackClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.articlesGridView = null;
  }
}
