/*
 * Wires DetectRepairFt to its inflated layout. bind looks up each id in source through the finder,
 * casts it to the target field's type and stores it. For the five navigation items, the auto-test
 * row and the service stations row, it also sets a click listener that calls the matching fragment
 * method. unbind reverses only the field assignments, setting all fourteen fields back to null,
 * and leaves the listeners on the views. The fragment's fields are package-private so this class,
 * in the same package, can assign them.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melravex.onemile_international.R;

public class DetectRepairFt$$ViewBinder<T extends DetectRepairFt> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, so a layout missing any of these views
   * fails here at bind time rather than later on a null field. The quoted text only names the
   * field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_repair_battery, "field 'battery'");
    target.battery = finder.castView(view, R.id.ic_repair_battery, "field 'battery'");
    view = finder.findRequiredView(source, R.id.ic_repair_wheel, "field 'wheel'");
    target.wheel = finder.castView(view, R.id.ic_repair_wheel, "field 'wheel'");
    view = finder.findRequiredView(source, R.id.ic_repair_engine, "field 'engine'");
    target.engine = finder.castView(view, R.id.ic_repair_engine, "field 'engine'");
    view = finder.findRequiredView(source, R.id.ic_repair_circuit, "field 'circuit'");
    target.circuit = finder.castView(view, R.id.ic_repair_circuit, "field 'circuit'");
    view = finder.findRequiredView(source, R.id.ic_repair_handlebar, "field 'handlebar'");
    target.handlebar = finder.castView(view, R.id.ic_repair_handlebar, "field 'handlebar'");
    view = finder.findRequiredView(source, R.id.ic_repair_skid_handle, "field 'skid_handle'");
    target.skid_handle = finder.castView(view, R.id.ic_repair_skid_handle, "field 'skid_handle'");
    view = finder.findRequiredView(source, R.id.tv_unbind, "field 'tvUnbind'");
    target.tvUnbind = finder.castView(view, R.id.tv_unbind, "field 'tvUnbind'");
    // One view serves as both field and click target: it is looked up once, cast for the field,
    // and the listener is then set on the uncast view.
    view = finder.findRequiredView(source, R.id.item_commen_home, "field 'itemHome' and method 'homeClick'");
    target.itemHome = finder.castView(view, R.id.item_commen_home, "field 'itemHome'");
    // DebouncingOnClickListener lets one click through and drops others that arrive before the
    // next main-thread frame, so a fast double tap calls homeClick once.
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
    view = finder.findRequiredView(source, R.id.repair_result, "field 'result'");
    target.result = finder.castView(view, R.id.repair_result, "field 'result'");
    // aotuTest is a LinearLayout. Its tap goes to deviceAotuTest, which also returns early while
    // testing is set.
    view = finder.findRequiredView(source, R.id.repair_aotu_test, "field 'aotuTest' and method 'deviceAotuTest'");
    target.aotuTest = finder.castView(view, R.id.repair_aotu_test, "field 'aotuTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceAotuTest();
      }
    });
    // This row is bound only for its click and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.repair_service_stations, "method 'stationsOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stationsOnClick();
      }
    });
  }

  /**
   * Clears the view references so the fragment no longer holds the old view tree. The click
   * listeners still reference target for as long as those views live.
   */
  @Override public void unbind(T target) {
    target.battery = null;
    target.wheel = null;
    target.engine = null;
    target.circuit = null;
    target.handlebar = null;
    target.skid_handle = null;
    target.tvUnbind = null;
    target.itemHome = null;
    target.itemRepair = null;
    target.itemCommunity = null;
    target.itemTrajctory = null;
    target.itemMine = null;
    target.result = null;
    target.aotuTest = null;
  }
}
