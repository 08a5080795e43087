/*
 * Connects SettingControlFragment's annotated fields and tap handlers to its inflated layout. bind
 * looks up each of the six views by id and stores it in the matching field. It wires five of those
 * views to the fragment's methods through DebouncingOnClickListener, and unbind clears the same
 * six fields.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melravex.onemile_international.R;

public class SettingControlFragment$$ViewBinder<T extends SettingControlFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when the id is absent from
   * source, so a layout missing any of these views stops binding at that point instead of leaving
   * a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_gridview_control, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.setting_gridview_control, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.setting_control_back, "field 'back' and method 'backClick'");
    target.back = finder.castView(view, R.id.setting_control_back, "field 'back'");
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap calls the target method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.backClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_control_daylight, "field 'dayLight' and method 'dayLightClick'");
    target.dayLight = finder.castView(view, R.id.setting_control_daylight, "field 'dayLight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.dayLightClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_control_glissademove, "field 'glissadeMove' and method 'glissadeMoveClick'");
    target.glissadeMove = finder.castView(view, R.id.setting_control_glissademove, "field 'glissadeMove'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.glissadeMoveClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_control_headlight, "field 'headLight' and method 'headLightClick'");
    target.headLight = finder.castView(view, R.id.setting_control_headlight, "field 'headLight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.headLightClick();
        }
      });
    view = finder.findRequiredView(source, R.id.setting_control_trumpet, "field 'contrl_trumpet' and method 'trumpetClick'");
    target.contrl_trumpet = finder.castView(view, R.id.setting_control_trumpet, "field 'contrl_trumpet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.trumpetClick();
        }
      });
  }

  /**
   * Only the field references are dropped; the click listeners stay on the views and still hold
   * the target captured in bind.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.back = null;
    target.dayLight = null;
    target.glissadeMove = null;
    target.headLight = null;
    target.contrl_trumpet = null;
  }
}
