/*
 * ButterKnife binder for ScanActivity. bind finds the back text, the viewfinder and the preview
 * surface by id and casts each into its field, and findRequiredView throws when one is missing
 * from the layout. unbind sets all three fields back to null. The casts must match the field types
 * ViewfinderView and SurfaceView.
 */
package com.melravex.onemile_international.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.view.custom.ViewfinderView;

public class ScanActivity$$ViewBinder<T extends ScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scan_capture_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.scan_capture_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
    target.viewfinderView = finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
    view = finder.findRequiredView(source, R.id.preview_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.preview_view, "field 'surfaceView'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.viewfinderView = null;
    target.surfaceView = null;
  }
}
