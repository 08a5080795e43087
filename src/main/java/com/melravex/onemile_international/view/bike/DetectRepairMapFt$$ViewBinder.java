/*
 * Connects DetectRepairMapFt to its layout. bind finds each id in source and stores it in the
 * fragment's field. For the five navigation items and the maintenance row, it also sets a click
 * listener that calls the fragment's handler. unbind nulls each of the eleven fields so the
 * fragment drops the old views, and leaves the listeners on them.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melravex.onemile_international.R;

public class DetectRepairMapFt$$ViewBinder<T extends DetectRepairMapFt> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout missing any of these ids makes findRequiredView throw here, with the quoted field or
   * method name in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.repairMapCitySelect, "field 'citySelect'");
    target.citySelect = finder.castView(view, R.id.repairMapCitySelect, "field 'citySelect'");
    view = finder.findRequiredView(source, R.id.repairMapBottomView, "field 'bottomView'");
    // bottomView is declared as a plain View, so the found view is stored without castView.
    target.bottomView = view;
    view = finder.findRequiredView(source, R.id.repair_address_name, "field 'pointName'");
    target.pointName = finder.castView(view, R.id.repair_address_name, "field 'pointName'");
    view = finder.findRequiredView(source, R.id.repair_address, "field 'pointAddress'");
    target.pointAddress = finder.castView(view, R.id.repair_address, "field 'pointAddress'");
    view = finder.findRequiredView(source, R.id.repair_phone, "field 'pointPhone'");
    target.pointPhone = finder.castView(view, R.id.repair_phone, "field 'pointPhone'");
    view = finder.findRequiredView(source, R.id.item_commen_home, "field 'itemHome' and method 'homeClick'");
    target.itemHome = finder.castView(view, R.id.item_commen_home, "field 'itemHome'");
    // The debouncing listener drops extra clicks that land before the next main-thread frame, so a
    // fast double tap navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.item_commen_repair, "field 'itemRepair' and method 'repairClick'");
    target.itemRepair = finder.castView(view, R.id.item_commen_repair, "field 'itemRepair'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairClick();
      }
    });
    view = finder.findRequiredView(source, R.id.item_commen_community, "field 'itemCommunity' and method 'communityClick'");
    target.itemCommunity = finder.castView(view, R.id.item_commen_community, "field 'itemCommunity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.communityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.item_commen_trajctory, "field 'itemTrajctory' and method 'trajctoryClick'");
    target.itemTrajctory = finder.castView(view, R.id.item_commen_trajctory, "field 'itemTrajctory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trajctoryClick();
      }
    });
    view = finder.findRequiredView(source, R.id.item_commen_mine, "field 'itemMine' and method 'mineClick'");
    target.itemMine = finder.castView(view, R.id.item_commen_mine, "field 'itemMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineClick();
      }
    });
    view = finder.findRequiredView(source, R.id.repair_texturemap, "field 'mapView'");
    // The map field is cast to TextureMapView. The fragment reads its map in onLoad, so this
    // binding must have run first.
    target.mapView = finder.castView(view, R.id.repair_texturemap, "field 'mapView'");
    // The maintenance row has only a click binding and no field, which is why unbind has no entry
    // for it.
    view = finder.findRequiredView(source, R.id.map_repair_maintenance, "method 'stationsOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stationsOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.citySelect = null;
    target.bottomView = null;
    target.pointName = null;
    target.pointAddress = null;
    target.pointPhone = null;
    target.itemHome = null;
    target.itemRepair = null;
    target.itemCommunity = null;
    target.itemTrajctory = null;
    target.itemMine = null;
    target.mapView = null;
  }
}
