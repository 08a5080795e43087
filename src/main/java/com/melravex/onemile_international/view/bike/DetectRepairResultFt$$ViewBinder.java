/*
 * Connects the detection result screen's annotated view fields and click handlers to the views of
 * an inflated layout. bind looks up each required id in source, casts it into the matching field
 * on target, and for clickable ids attaches a listener that forwards to the target's handler
 * method. unbind later nulls every field that bind assigned. bind needs a layout that holds all of
 * these ids. The quoted descriptions name the field or method that ButterKnife reports when an id
 * is missing or has the wrong type.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melravex.onemile_international.R;

/**
 * Generic over T so a subclass of DetectRepairResultFt can be bound with the same field and method
 * wiring.
 */
public class DetectRepairResultFt$$ViewBinder<T extends DetectRepairResultFt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup below, so each listener is attached to the view found just before it.
    View view;
    // findRequiredView fails with this description when the id is absent, so the fragment's layout
    // must contain every id bound here.
    view = finder.findRequiredView(source, R.id.item_commen_home, "field 'itemHome' and method 'homeClick'");
    target.itemHome = finder.castView(view, R.id.item_commen_home, "field 'itemHome'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double tap
    // on a bottom bar item opens one screen rather than two.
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
    // This item both fills aotuTestLL and routes clicks to aotuTest, which leaves this screen for
    // DetectRepairFt.
    view = finder.findRequiredView(source, R.id.repair_aotu_test_ll, "field 'aotuTestLL' and method 'aotuTest'");
    target.aotuTestLL = finder.castView(view, R.id.repair_aotu_test_ll, "field 'aotuTestLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aotuTest();
      }
    });
    // Display-only views: each is found and cast into its field with no listener attached.
    target.ll_failure_report = finder.castView(finder.findRequiredView(source, R.id.ll_failure_report, "field 'll_failure_report'"), R.id.ll_failure_report, "field 'll_failure_report'");
    target.tv_failure_report = finder.castView(finder.findRequiredView(source, R.id.tv_failure_report, "field 'tv_failure_report'"), R.id.tv_failure_report, "field 'tv_failure_report'");
    target.batteryStatus = finder.castView(finder.findRequiredView(source, R.id.repair_result_battery, "field 'batteryStatus'"), R.id.repair_result_battery, "field 'batteryStatus'");
    target.handlebarStatus = finder.castView(finder.findRequiredView(source, R.id.iv_handlebar, "field 'handlebarStatus'"), R.id.iv_handlebar, "field 'handlebarStatus'");
    target.electricMachineStatus = finder.castView(finder.findRequiredView(source, R.id.iv_electric_machine, "field 'electricMachineStatus'"), R.id.iv_electric_machine, "field 'electricMachineStatus'");
    target.skidHandleStatus = finder.castView(finder.findRequiredView(source, R.id.iv_skid_handle, "field 'skidHandleStatus'"), R.id.iv_skid_handle, "field 'skidHandleStatus'");
    target.repairResultForThis = finder.castView(finder.findRequiredView(source, R.id.repair_result_forthis, "field 'repairResultForThis'"), R.id.repair_result_forthis, "field 'repairResultForThis'");
    target.beforResult = finder.castView(finder.findRequiredView(source, R.id.repair_result_before, "field 'beforResult'"), R.id.repair_result_before, "field 'beforResult'");
    // The service stations view is found only to attach its click handler and is not stored in a
    // field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.repair_result_service_stations, "method 'stationsOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stationsOnClick();
      }
    });
  }

  /**
   * Clears each of the 14 fields set in bind, so the fragment holds no view references after its
   * view is gone. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.itemHome = null;
    target.itemRepair = null;
    target.itemCommunity = null;
    target.itemTrajctory = null;
    target.itemMine = null;
    target.aotuTestLL = null;
    target.ll_failure_report = null;
    target.tv_failure_report = null;
    target.batteryStatus = null;
    target.handlebarStatus = null;
    target.electricMachineStatus = null;
    target.skidHandleStatus = null;
    target.repairResultForThis = null;
    target.beforResult = null;
  }
}
