/*
 * Fills the battery section of a SettingFragment from the state held by the BluetoothManager
 * singleton, on the Looper of the thread that built this handler, because the implicit no-argument
 * Handler constructor binds to that thread. A message with what -1 ends a cleanup: it shows a
 * toast and hides the activity's loading dialog. A message with what 1 reads battery, serial
 * number and activation info and writes them into the fragment's text views, showing a toast for
 * each piece that is missing. Any other what value does nothing. Each value is fetched again
 * through getInstance() at every use rather than kept in a local.
 */
package com.melravex.onemile_international.view.person;

import android.os.Handler;
import android.os.Message;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.bluetooth.core.BluetoothManager;
import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.permission2.CommonUtils;

import java.text.DecimalFormat;

class BatteryInfoHandler extends Handler {
  /**
   * The fragment whose views, strings and activity every case writes to; it is held for the
   * handler's whole lifetime.
   */
  final SettingFragment fragment;

  BatteryInfoHandler(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    // Only message.what is read; obj and the arg fields are ignored in both cases.
    switch (message.what) {
      case -1:
        ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.Cleanup_finish));
        this.fragment.mainActivity.dismissLoadingDialog();
        break;

      case 1:
        try {
          if (BluetoothManager.getInstance().getBatteryInfo() == null) {
            ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.Device_battery_information_not_available));
          } else {
            // Both formats keep at least one integer digit and at most one decimal, so 3.46 prints
            // as 3.5 and 0.04 prints as 0.
            DecimalFormat decimalFormat1 = new DecimalFormat("#0.#");
            DecimalFormat decimalFormat2 = new DecimalFormat("#0.#");
            // The counts are shown as raw numbers; concatenating with "" turns them into text for
            // setText.
            this.fragment.batteryChangeTime.setText("" + BluetoothManager.getInstance().getBatteryInfo().getChargeTimes());
            this.fragment.batteryChangingFull.setText("" + BluetoothManager.getInstance().getBatteryInfo().getFullChargeTimes());
            float firstTemperature = BluetoothManager.getInstance().getBatteryInfo().getFirstTemperature();
            float secondTemperature = BluetoothManager.getInstance().getBatteryInfo().getSecondTemperature();
            // Temperature is shown as half the sum of the two readings scaled by 0.1, e.g.
            // readings 250 and 270 give 0.05 * 520 = 26°C.
            this.fragment.batteryTemperature.setText(decimalFormat1.format(0.05D * (firstTemperature + secondTemperature)) + "°C");
            // Power is stored in tenths of a watt, so 153 shows as 15.3W. An exact zero gets the
            // fixed text 0.0W, because the #0.# format alone would print 0W.
            if (BluetoothManager.getInstance().getBatteryInfo().getPower() == 0.0D)
              this.fragment.batteryPower.setText("0.0W");
            else
              this.fragment.batteryPower.setText(decimalFormat1.format(0.1D * BluetoothManager.getInstance().getBatteryInfo().getPower()) + "W");
            // Current is in milliamps, and its sign picks the label. A positive value uses the
            // charging-current label. A negative value uses the device label with the sign
            // removed, so -2500 shows 2.5A. Zero leaves the label as it was.
            if (BluetoothManager.getInstance().getBatteryInfo().getCurrent() == 0.0D) {
              this.fragment.batteryElectricity.setText("0.0A");
            } else if (BluetoothManager.getInstance().getBatteryInfo().getCurrent() > 0.0F) {
              this.fragment.batteryElectricityValue.setText(this.fragment.getString(R.string.Charging_current));
              this.fragment.batteryElectricity.setText(decimalFormat2.format(BluetoothManager.getInstance().getBatteryInfo().getCurrent() / 1000.0F) + "A");
            } else {
              this.fragment.batteryElectricityValue.setText(this.fragment.getActivity().getString(R.string.deviceElectricity));
              this.fragment.batteryElectricity.setText(decimalFormat2.format(BluetoothManager.getInstance().getBatteryInfo().getCurrent() / -1000.0F) + "A");
            }
            if (BluetoothManager.getInstance().getBatteryInfo().getVoltage() == 0.0D)
              this.fragment.batteryVoltage.setText("0.0V");
            else {
              // Voltage is in millivolts, so 41200 shows as 41.2V.
              float voltage = BluetoothManager.getInstance().getBatteryInfo().getVoltage() / 1000.0F;
              this.fragment.batteryVoltage.setText(decimalFormat2.format(voltage) + "V");
            }
          }

          // The serial and activation checks run even when battery info was null, so one message
          // can raise several toasts.
          if (BluetoothManager.getInstance().getSerialNumber() == null) {
            ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.No_access_to_device_serial_number));
          } else
            this.fragment.batteryNumber.setText(BluetoothManager.getInstance().getSerialNumber());

          // The date is written only when activation info exists and CommonUtils reports its date
          // as non-empty; otherwise the field keeps its earlier text.
          if ((BluetoothManager.getInstance().getActivationInfo() != null) && (!CommonUtils.isEmptyString(BluetoothManager.getInstance().getActivationInfo().getActivationDate())))
            // the placeholder date is shown as empty
            if ("200.0.0 0:0:0".equals(BluetoothManager.getInstance().getActivationInfo().getActivationDate()))
              this.fragment.batteryActivationDate.setText("");
            else
              this.fragment.batteryActivationDate.setText(BluetoothManager.getInstance().getActivationInfo().getActivationDate());

          // A missing activation object raises a toast, but an empty date inside an existing
          // object does not.
          if (BluetoothManager.getInstance().getActivationInfo() == null)
          {
            ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.No_device_activation_date_was_obtained));
          }
        }
        catch (Exception ignored) {
        }
    }
  }
}
