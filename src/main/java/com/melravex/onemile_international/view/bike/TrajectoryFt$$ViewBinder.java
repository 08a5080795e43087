/*
 * Binds TrajectoryFt's views from a layout and wires its navigation items. bind looks up each
 * required id and casts it to the target field's type. For the five navigation items it also
 * attaches a debouncing click listener that calls the matching fragment method. The avatar, name,
 * distance, time and list fields are bound without listeners, and unbind nulls all ten fields.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melravex.onemile_international.R;

public class TrajectoryFt$$ViewBinder<T extends TrajectoryFt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and method
    // in that error; castView's text does the same for a view of the wrong type.
    view = finder.findRequiredView(source, R.id.item_commen_home, "field 'itemHome' and method 'homeClick'");
    target.itemHome = finder.castView(view, R.id.item_commen_home, "field 'itemHome'");
    // The listener captures target itself, not the field, so a click still reaches the fragment
    // after unbind has nulled the fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.homeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.item_commen_repair, "field 'itemRepair' and method 'repairClick'");
    target.itemRepair = finder.castView(view, R.id.item_commen_repair, "field 'itemRepair'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.repairClick();
      }
    });
    view = finder.findRequiredView(source, R.id.item_commen_community, "field 'itemCommunity' and method 'communityClick'");
    target.itemCommunity = finder.castView(view, R.id.item_commen_community, "field 'itemCommunity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.communityClick();
      }
    });
    // The trajectory item gets a listener too, although the fragment's trajctoryClick has an empty
    // body.
    view = finder.findRequiredView(source, R.id.item_commen_trajctory, "field 'itemTrajctory' and method 'trajctoryClick'");
    target.itemTrajctory = finder.castView(view, R.id.item_commen_trajctory, "field 'itemTrajctory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.trajctoryClick();
      }
    });
    view = finder.findRequiredView(source, R.id.item_commen_mine, "field 'itemMine' and method 'mineClick'");
    target.itemMine = finder.castView(view, R.id.item_commen_mine, "field 'itemMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.mineClick();
      }
    });
    // These five views are display-only: they are cast and stored with no listener attached.
    target.circleView = finder.castView(finder.findRequiredView(source, R.id.fragment_new_trajectory_userimg, "field 'circleView'"), R.id.fragment_new_trajectory_userimg, "field 'circleView'");
    target.fragment_trajectory_name = finder.castView(finder.findRequiredView(source, R.id.fragment_trajectory_name, "field 'fragment_trajectory_name'"), R.id.fragment_trajectory_name, "field 'fragment_trajectory_name'");
    target.distance = finder.castView(finder.findRequiredView(source, R.id.tarjectory_distance, "field 'distance'"), R.id.tarjectory_distance, "field 'distance'");
    target.time = finder.castView(finder.findRequiredView(source, R.id.tarjectory_time, "field 'time'"), R.id.tarjectory_time, "field 'time'");
    target.tarjectory_item_list = finder.castView(finder.findRequiredView(source, R.id.tarjectory_item_list, "field 'tarjectory_item_list'"), R.id.tarjectory_item_list, "field 'tarjectory_item_list'");
  }

  /**
   * Only the fields are cleared; click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.itemHome = null;
    target.itemRepair = null;
    target.itemCommunity = null;
    target.itemTrajctory = null;
    target.itemMine = null;
    target.circleView = null;
    target.fragment_trajectory_name = null;
    target.distance = null;
    target.time = null;
    target.tarjectory_item_list = null;
  }
}
