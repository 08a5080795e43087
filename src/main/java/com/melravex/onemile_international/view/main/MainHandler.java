/*
 * Handles numbered messages on the main screen's Handler and turns them into view updates. These
 * include error toasts, speedometer and control state built from the bike's status and battery,
 * and a reset after the Bluetooth link drops. Status and battery values are read from the
 * BluetoothManager singleton when the message is handled; only cases 4 and 8 read msg.obj. Cases
 * 5, 6 and 8 do nothing while the fragment's isUserVisible flag is false.
 */
package com.melravex.onemile_international.view.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.bluetooth.core.BluetoothManager;
import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;

class MainHandler extends Handler {
    final HomeFragment fragment;

    MainHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.what selects the event, and any code not listed falls to default and is ignored.
        switch (msg.what) {
            case 4:
                // For code 4, msg.obj must be an Integer naming what failed; a null obj would
                // throw NullPointerException on unboxing, and unknown values show no toast.
                switch (((Integer) msg.obj).intValue()) {
                    case 1:
                        ToastUtil.show(this.fragment.mainActivity, this.fragment.getString(R.string.Failed_to_retrieve_device_battery_information));
                        return;
                    case 2:
                        ToastUtil.show(this.fragment.mainActivity, this.fragment.getString(R.string.Failed_to_retrieve_device_module_information));
                        return;
                    case 3:
                        ToastUtil.show(this.fragment.mainActivity, this.fragment.getString(R.string.Failed_to_retrieve_device_GPS_information));
                        return;
                    case 4:
                        ToastUtil.show(this.fragment.mainActivity, this.fragment.getString(R.string.Get_App_time_failed));
                        return;
                    case 5:
                        ToastUtil.show(this.fragment.mainActivity, this.fragment.getString(R.string.Write_controller_information_failed));
                        return;
                    default:
                        return;
                }
            case 5:
                if (!this.fragment.isUserVisible) {
                    return;
                }
                int i;
                // The status byte is turned into a binary string and stored on the fragment for
                // the bit checks below.
                this.fragment.status = ByteUtil.toBinaryString(BluetoothManager.getInstance().getStatusInfo().getStatusByte());
                // left-pad the status bits to 8 digits
                StringBuffer statusBuffer = new StringBuffer();
                // The loop adds 8 minus the current length in zeros, so "101" becomes "00000101";
                // a string that is already 8 long gets no padding.
                for (i = 0; i < 8 - this.fragment.status.length(); i++) {
                    statusBuffer.append("0");
                }
                this.fragment.status = statusBuffer.append(this.fragment.status).toString();
                this.fragment.lastStatus = BluetoothManager.getInstance().getStatusInfo().getLastStatus();
                char[] byteChars = this.fragment.status.toCharArray();
                // The last character is bit 0. When it is set the bike is in sports mode, so mode 4 is
                // shown and the mode button is set to 1.
                if (byteChars[byteChars.length - 1] == '1') {
                    this.fragment.isSportsMode = true;
                    this.fragment.motormeterView.setModeAndSports(4, this.fragment.isSportsMode);
                    this.fragment.controlView.setMode(1);
                } else {
                    this.fragment.isSportsMode = false;
                    this.fragment.controlView.setMode(2);
                    // Both branches set mode 3, so the isControlShown flag changes nothing here.
                    if (this.fragment.isControlShown) {
                        this.fragment.motormeterView.setModeAndSports(3, this.fragment.isSportsMode);
                    } else {
                        this.fragment.motormeterView.setModeAndSports(3, this.fragment.isSportsMode);
                    }
                }
                // Index length minus 6 is bit 5 counted from the right. For "00100000" the bit is
                // set and lock state 1 is shown; when it is clear, lock state 2 is shown.
                if (byteChars[byteChars.length - 6] == '1') {
                    this.fragment.controlView.setLockState(1);
                } else {
                    this.fragment.controlView.setLockState(2);
                }
                StringBuffer distanceBuffer = new StringBuffer();
                // Total mileage is shown as text: 57 becomes "057" and 1234 stays "1234".
                i = BluetoothManager.getInstance().getStatusInfo().getTotalMileage();
                if (i < 100) {
                    distanceBuffer.append(0);
                    distanceBuffer.append(i);
                } else if (i < 1000) {
                    distanceBuffer.append(0);
                    distanceBuffer.append(i);
                } else {
                    distanceBuffer.append(i);
                }
                // Speed goes to the meter view. It is read through the static instance field
                // rather than getInstance().
                this.fragment.motormeterView.setSpeed(BluetoothManager.instance.getStatusInfo().getSpeed());
                this.fragment.totalDistance.setTypeface(this.fragment.dinTypeface);
                this.fragment.totalDistance.setText(distanceBuffer.toString());
                this.fragment.motormeterView.setDistance(TextUtils.isEmpty(distanceBuffer.toString()) ? "0" : distanceBuffer.toString());
                return;
            // Battery update, shown only while the fragment is visible.
            case 6:
                if (!this.fragment.isUserVisible) {
                    return;
                }
                StringBuffer buffer = new StringBuffer().append(BluetoothManager.getInstance().getBatteryInfo().getPercent()).append("%");
                // The meter gets both a label such as "80%" and the raw percent.
                this.fragment.motormeterView.setBattery(buffer.toString(), BluetoothManager.getInstance().getBatteryInfo().getPercent());
                this.fragment.canMoveDistance.setTypeface(this.fragment.dinTypeface);
                // At 3 percent or less, the range shows "000" and the estimate below is skipped.
                if (BluetoothManager.getInstance().getBatteryInfo().getPercent() <= 3) {
                    this.fragment.canMoveDistance.setText("000");
                    return;
                }
                // remaining range estimated from the battery percentage
                StringBuffer canMoveBuffer = new StringBuffer();
                // The range is 0.35 per battery percent, cut to an int; for example, 100 percent
                // gives 35 and is shown as "035".
                int p = (int) (BluetoothManager.getInstance().getBatteryInfo().getPercent() * 0.35d);
                if (p < 10) {
                    canMoveBuffer.append(0);
                    canMoveBuffer.append(p);
                } else if (p < 100) {
                    canMoveBuffer.append(0);
                    canMoveBuffer.append(p);
                } else {
                    canMoveBuffer.append(p);
                }
                this.fragment.canMoveDistance.setText(canMoveBuffer.toString());
                return;
            case 7:
                // Case 7 only resets the fragment's currentIndex to -1.
                this.fragment.currentIndex = -1;
                return;
            case 8:
                // Case 8 is the reply to a mode or lock command, and msg.obj must be a String.
                // While the fragment is hidden the reply is dropped, and neither loading nor
                // pending restore is cleared here.
                if (this.fragment.isUserVisible) {
                    if (((String) msg.obj).equals("00")) {
                        // A reply of "00" takes the success path. retryCount picks what to redraw:
                        // 1 redraws the meter mode from isSportsMode, and 2 redraws the lock state
                        // from isLocked.
                        switch (this.fragment.retryCount) {
                            case 1:
                                if (this.fragment.isSportsMode) {
                                    this.fragment.motormeterView.setModeAndSports(4, this.fragment.isSportsMode);
                                    break;
                                }
                                this.fragment.motormeterView.setModeAndSports(3, this.fragment.isSportsMode);
                                break;
                            case 2:
                                if (!this.fragment.isLocked) {
                                    this.fragment.controlView.setLockState(2);
                                    break;
                                }
                                this.fragment.controlView.setLockState(1);
                                break;
                            default:
                                break;
                        }
                        this.fragment.mainActivity.setPendingRestore(false);
                    } else {
                        // Any other reply shows the failure toast that matches retryCount. Both
                        // paths then clear pending restore and dismiss loading.
                        switch (this.fragment.retryCount) {
                            case 1:
                                ToastUtil.show(this.fragment.mainActivity, this.fragment.getString(R.string.Switch_mode_failed));
                                break;
                            case 2:
                                ToastUtil.show(this.fragment.mainActivity, this.fragment.getString(R.string.Modify_device_status_failed));
                                break;
                            default:
                                break;
                        }
                        this.fragment.mainActivity.setPendingRestore(false);
                    }
                    this.fragment.mainActivity.dismissLoading();
                    return;
                }
                return;
            case 9:
                // Case 9 handles a Bluetooth disconnect. The toast appears only when some activity
                // is resumed, while the views are reset to their zero states in every case.
                if (AppLoader.getInstance().hasResumedActivity()) {
                    ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.Bluetooth_has_been_disconnected));
                }
                this.fragment.motormeterView.setDistance("0");
                this.fragment.controlView.setMode(0);
                this.fragment.controlView.setLockState(0);
                // setDistance is called on motormeterView before this null check, so the check does
                // not protect that earlier call.
                this.fragment.isStopped = false;
                if (this.fragment.motormeterView != null) {
                    this.fragment.motormeterView.setBattery("0%", 0);
                    this.fragment.motormeterView.setModeAndSports(1, false);
                    this.fragment.motormeterView.setSpeed(0.0f);
                }
                this.fragment.mainActivity.dismissLoading();
                this.fragment.mainActivity.setPendingRestore(false);
                return;
            case 10:
                // Case 10 only dismisses loading and clears the pending restore flag, with no view
                // changes.
                this.fragment.mainActivity.dismissLoading();
                this.fragment.mainActivity.setPendingRestore(false);
                return;
            default:
                return;
        }
    }
}
