/*
 * Decodes the bike's current fault codes into a result screen. When a message arrives,
 * handleMessage reads the controller, motor, battery and module codes from the BluetoothManager
 * singleton and parses each code other than "00" as a hex bitmask. Each set bit that is checked
 * adds a readable name and raises one of four category flags. Any flag switches the result
 * fragment to its error view, selects the matching status icons, shows the comma-joined report and
 * stores lastCheckStatus as true; with no flag it only stores false. After every message the
 * loading dialog is dismissed and hasRepairResult is cleared, even when decoding throws.
 */
package com.melravex.onemile_international.view.bike;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melravex.communal.library.date.DebugLogger;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.bluetooth.core.BluetoothManager;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.permission2.PreferencesUtils;

import java.util.ArrayList;

class ErrorCodeHandler extends Handler {
    /**
     * Fragment whose views, activity and hasRepairResult flag are written on every message.
     */
    final DetectRepairResultFt resultFt;

    ErrorCodeHandler(DetectRepairResultFt resultFt) {
        super();
        this.resultFt = resultFt;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any exception, such as a code that Integer.parseInt cannot read as hex, jumps to the
        // catch. The views and lastCheckStatus are then left untouched, and flags already raised
        // for earlier codes are dropped.
        try {
            ArrayList<String> errorList = new ArrayList<String>();
            // A controller code other than "00" counts as an electronic fault without bit decoding
            // and adds no text, so on its own it shows the error view with an empty report.
            boolean iserror_electronic = !BluetoothManager.getInstance().getErrorCodes().getControllerCode()
                    .equals("00");
            boolean iserror_handle = false;
            boolean iserror_move = false;
            boolean iserror_power = false;
            int errorValue = 0;

            // 电机故障信息
            if (!BluetoothManager.getInstance().getErrorCodes().getMotorCode().equals("00")) {
                DebugLogger.debug("error_code_16", "电机" + BluetoothManager.getInstance().getErrorCodes().getMotorCode());

                // The motor code is read as hex and bits 1 to 4 are tested. For example "1A" is
                // 26, binary 11010, so bits 1, 3 and 4 add throttle overvoltage, hall error and
                // brakes error and set the handle, electronic and move flags. Bit 0 is not tested,
                // so "01" enters this block but adds nothing.
                errorValue = Integer.parseInt(BluetoothManager.getInstance().getErrorCodes().getMotorCode(), 16);
                if ((errorValue & (0x01 << 1)) != 0) {
                    errorList.add("throttle overvoltage");
                    iserror_handle = true;
                }
                if ((errorValue & (0x01 << 2)) != 0) {
                    errorList.add("motor phase absence");
                    iserror_electronic = true;
                }
                if ((errorValue & (0x01 << 3)) != 0) {
                    errorList.add("hall error");
                    iserror_electronic = true;
                }
                if ((errorValue & (0x01 << 4)) != 0) {
                    errorList.add("brakes error");
                    iserror_move = true;
                }
            }
            // 电池错误信息
            if (!BluetoothManager.getInstance().getErrorCodes().getBatteryCode().equals("00")) {
                DebugLogger.debug("error_code_16", "电池" + BluetoothManager.getInstance().getErrorCodes().getBatteryCode());

                // All eight battery bits map to power faults; for example "81" sets bits 0 and 7,
                // adding undervoltage and low temperature protection.
                errorValue = Integer.parseInt(BluetoothManager.getInstance().getErrorCodes().getBatteryCode(), 16);
                if ((errorValue & (0x01 << 0)) != 0) {
                    errorList.add("undervoltage protection");
                    iserror_power = true;
                }
                if ((errorValue & (0x01 << 1)) != 0) {
                    errorList.add("low voltage protection");
                    iserror_power = true;
                }
                if ((errorValue & (0x01 << 2)) != 0) {
                    errorList.add("overvoltage protection");
                    iserror_power = true;
                }
                if ((errorValue & (0x01 << 3)) != 0) {
                    errorList.add("discharge overcurrent protection");
                    iserror_power = true;
                }
                if ((errorValue & (0x01 << 4)) != 0) {
                    errorList.add("discharge circuit protection");
                    iserror_power = true;
                }
                if ((errorValue & (0x01 << 5)) != 0) {
                    errorList.add("charge overcurrent Protection");
                    iserror_power = true;
                }
                if ((errorValue & (0x01 << 6)) != 0) {
                    errorList.add("high temperature protection");
                    iserror_power = true;
                }
                if ((errorValue & (0x01 << 7)) != 0) {
                    errorList.add("low temperature protection");
                    iserror_power = true;
                }

            }
            // 模组故障信息
            if (!BluetoothManager.getInstance().getErrorCodes().getModuleCode().equals("00")) {
                DebugLogger.debug("error_code_16", "模组错误码" + BluetoothManager.getInstance().getErrorCodes().getModuleCode());

                // Only bit 0 of the module code is read; it adds battery error and, like the
                // battery bits, raises the power flag.
                errorValue = Integer.parseInt(BluetoothManager.getInstance().getErrorCodes().getModuleCode(), 16);
                if ((errorValue & (0x01 << 0)) != 0) {
                    errorList.add("battery error");
                    iserror_power = true;
                }
            }

            if (iserror_power || iserror_handle || iserror_electronic
                    || iserror_move) {
                resultFt.repairResultForThis.setText(resultFt
                        .getString(R.string.Error));
                resultFt.repairResultForThis.setTextColor(resultFt.mainActivity
                        .getResources().getColor(R.color.tv_orange));

                // Icons are only selected here, never deselected, so an icon selected by an
                // earlier message stays selected.
                if (iserror_power) {
                    resultFt.batteryStatus.setSelected(true);
                }

                if (iserror_handle) {
                    resultFt.handlebarStatus.setSelected(true);
                }

                if (iserror_electronic) {
                    resultFt.electricMachineStatus.setSelected(true);
                }

                if (iserror_move) {
                    resultFt.skidHandleStatus.setSelected(true);
                }

                resultFt.ll_failure_report.setVisibility(View.VISIBLE);

                StringBuilder sb = new StringBuilder();
                // Joins the names with commas and no trailing comma, in motor, battery, module
                // order; for example two entries give "hall error,battery error".
                for (int i = 0; i < errorList.size(); i++) {
                    sb.append(errorList.get(i));
                    if (i == errorList.size() - 1) {
                        continue;
                    } else {
                        sb.append(",");
                    }
                }

                resultFt.tv_failure_report.setText(sb.toString());
                // Stores whether this check found a fault, under the key lastCheckStatus in the
                // activity's preferences.
                PreferencesUtils.putBoolean(resultFt.getActivity(), "lastCheckStatus",
                        true);
            } else {
                PreferencesUtils.putBoolean(resultFt.getActivity(),
                        "lastCheckStatus", false);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Runs outside the try, so the dialog is closed and hasRepairResult reset on every
        // message, whether decoding succeeded or threw.
        resultFt.mainActivity.dismissLoadingDialog();
        resultFt.hasRepairResult = false;
    }
}
