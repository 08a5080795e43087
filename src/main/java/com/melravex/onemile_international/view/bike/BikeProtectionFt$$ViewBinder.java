/*
 * Connects a BikeProtectionFt to its inflated layout. bind looks up the map view by id and stores
 * it in the target's mapView field. It then puts click listeners on three button ids, and these
 * call back, compassClick and intoNavi on the target. findRequiredView fails if any of these ids
 * is missing from the layout. unbind clears only mapView, so the click listeners stay on their
 * views.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.TextureMapView;
import com.melravex.onemile_international.R;

public class BikeProtectionFt$$ViewBinder<T extends BikeProtectionFt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTexturemap, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mTexturemap, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.protectBack, "method 'back'");
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.protection_compass, "method 'compassClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.compassClick();
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_to_device, "method 'intoNavi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.intoNavi();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mapView = null;
  }
}
