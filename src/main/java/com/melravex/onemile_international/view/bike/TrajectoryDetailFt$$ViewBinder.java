/*
 * Connects the trajectory detail screen's back and share buttons and its three summary text views
 * to an inflated layout. bind finds and casts each view into its field and forwards clicks on the
 * two buttons to backOnClick and shareOnClick. unbind nulls the same five fields.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melravex.onemile_international.R;

public class TrajectoryDetailFt$$ViewBinder<T extends TrajectoryDetailFt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both stored in a field and given a debounced listener that calls
    // backOnClick.
    view = finder.findRequiredView(source, R.id.trajecotory_details_back, "field 'back' and method 'backOnClick'");
    target.back = finder.castView(view, R.id.trajecotory_details_back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnClick();
      }
    });
    // The share button is wired the same way and calls shareOnClick, which starts the map
    // snapshot.
    view = finder.findRequiredView(source, R.id.trajectory_details_share, "field 'imgShare' and method 'shareOnClick'");
    target.imgShare = finder.castView(view, R.id.trajectory_details_share, "field 'imgShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOnClick();
      }
    });
    // The three summary text views get no listeners and are filled in onLoad.
    target.tvTraEnergy = finder.castView(finder.findRequiredView(source, R.id.trajectory_energy, "field 'tvTraEnergy'"), R.id.trajectory_energy, "field 'tvTraEnergy'");
    target.tvTraTraDistance = finder.castView(finder.findRequiredView(source, R.id.trajectory_travlled_distance, "field 'tvTraTraDistance'"), R.id.trajectory_travlled_distance, "field 'tvTraTraDistance'");
    target.tvTraTime = finder.castView(finder.findRequiredView(source, R.id.trajectory_travelling_time, "field 'tvTraTime'"), R.id.trajectory_travelling_time, "field 'tvTraTime'");
  }

  /**
   * Only fields are cleared; the listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.imgShare = null;
    target.tvTraEnergy = null;
    target.tvTraTraDistance = null;
    target.tvTraTime = null;
  }
}
