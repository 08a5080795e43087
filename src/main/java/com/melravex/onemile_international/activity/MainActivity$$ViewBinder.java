/*
 * Binds the main screen's loading mask view into the activity's loadingView field by id, and
 * clears that field again on unbind.
 */
package com.melravex.onemile_international.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melravex.communal.library.widget.CustomMaskLayerView.CustomMaskLayerView;
import com.melravex.onemile_international.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {

    target.loadingView = finder.castView((View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.loadingView = null;
  }
}
