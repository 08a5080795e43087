/*
 * Binds SettingFragment's sixteen annotated views from its layout and connects three of them
 * (back, privacyPage and tv_test) to the fragment methods of the same names. bind resolves each id
 * against source and casts the view into the target's field. For the three clickable views, it
 * installs a DebouncingOnClickListener that calls into the final target. unbind undoes only the
 * field part, setting all sixteen fields to null.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melravex.onemile_international.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: an id missing from source throws with the quoted description, and
    // the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.setting_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.setting_gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.deviceinfo_ll, "field 'deviceinfo_ll'");
    target.deviceinfo_ll = finder.castView(view, R.id.deviceinfo_ll, "field 'deviceinfo_ll'");
    view = finder.findRequiredView(source, R.id.setting_aboutapp_ll, "field 'setting_aboutapp_ll'");
    target.setting_aboutapp_ll = finder.castView(view, R.id.setting_aboutapp_ll, "field 'setting_aboutapp_ll'");
    // R.id.setting_control_back is also bound by SettingControlFragment's binder; each lookup is
    // limited to the source view passed in, so each screen gets its own back view.
    view = finder.findRequiredView(source, R.id.setting_control_back, "field 'back' and method 'back'");
    target.back = finder.castView(view, R.id.setting_control_back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
    // The battery and device info text views from here on get no listener; they are only stored in
    // their fields.
    view = finder.findRequiredView(source, R.id.device_info_sserial_number, "field 'batteryNumber'");
    target.batteryNumber = finder.castView(view, R.id.device_info_sserial_number, "field 'batteryNumber'");
    view = finder.findRequiredView(source, R.id.tv_app_vesion, "field 'tv_app_vesion'");
    target.tv_app_vesion = finder.castView(view, R.id.tv_app_vesion, "field 'tv_app_vesion'");
    view = finder.findRequiredView(source, R.id.device_info_charging_full, "field 'batteryChangingFull'");
    target.batteryChangingFull = finder.castView(view, R.id.device_info_charging_full, "field 'batteryChangingFull'");
    view = finder.findRequiredView(source, R.id.device_info_charging_time, "field 'batteryChangeTime'");
    target.batteryChangeTime = finder.castView(view, R.id.device_info_charging_time, "field 'batteryChangeTime'");
    view = finder.findRequiredView(source, R.id.device_info_temperature, "field 'batteryTemperature'");
    target.batteryTemperature = finder.castView(view, R.id.device_info_temperature, "field 'batteryTemperature'");
    view = finder.findRequiredView(source, R.id.device_info_power, "field 'batteryPower'");
    target.batteryPower = finder.castView(view, R.id.device_info_power, "field 'batteryPower'");
    view = finder.findRequiredView(source, R.id.device_info_electricity, "field 'batteryElectricity'");
    target.batteryElectricity = finder.castView(view, R.id.device_info_electricity, "field 'batteryElectricity'");
    view = finder.findRequiredView(source, R.id.device_info_electricity_value, "field 'batteryElectricityValue'");
    target.batteryElectricityValue = finder.castView(view, R.id.device_info_electricity_value, "field 'batteryElectricityValue'");
    view = finder.findRequiredView(source, R.id.device_info_voltage, "field 'batteryVoltage'");
    target.batteryVoltage = finder.castView(view, R.id.device_info_voltage, "field 'batteryVoltage'");
    view = finder.findRequiredView(source, R.id.device_info_activation_date, "field 'batteryActivationDate'");
    target.batteryActivationDate = finder.castView(view, R.id.device_info_activation_date, "field 'batteryActivationDate'");
    // The description names both the field and the click method, so a failed lookup reports either
    // use.
    view = finder.findRequiredView(source, R.id.privacyPage, "field 'privacyPage' and method 'privacyPage'");
    target.privacyPage = finder.castView(view, R.id.privacyPage, "field 'privacyPage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.privacyPage();
        }
      });
    // tv_test is bound and clickable in every build; the fragment sets its visibility later in
    // onLoad.
    view = finder.findRequiredView(source, R.id.tv_test, "field 'tv_test' and method 'tv_test'");
    target.tv_test = finder.castView(view, R.id.tv_test, "field 'tv_test'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.tv_test();
        }
      });
  }

  /**
   * Listeners installed in bind are left on the views; only the sixteen field references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.deviceinfo_ll = null;
    target.setting_aboutapp_ll = null;
    target.back = null;
    target.batteryNumber = null;
    target.tv_app_vesion = null;
    target.batteryChangingFull = null;
    target.batteryChangeTime = null;
    target.batteryTemperature = null;
    target.batteryPower = null;
    target.batteryElectricity = null;
    target.batteryElectricityValue = null;
    target.batteryVoltage = null;
    target.batteryActivationDate = null;
    target.privacyPage = null;
    target.tv_test = null;
  }
}
