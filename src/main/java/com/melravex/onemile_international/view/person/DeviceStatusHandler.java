/*
 * Applies Bluetooth device events, posted as Message what codes, to the four
 * SettingControlFragment switches (dayLight, headLight, glissadeMove, contrl_trumpet), keeping
 * each control's selected state and label in step. Code 3 confirms a command the fragment sent,
 * using commandType and the requested *On flags. Code 5 reads the full status from
 * BluetoothManager and sets all four switches from it. Codes 2 and 4 report disconnection, and -1
 * reports cleanup. Most branches also dismiss the loading dialog opened by the action that led to
 * them.
 */
package com.melravex.onemile_international.view.person;

import android.os.Handler;
import android.os.Message;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.bluetooth.core.BluetoothManager;
import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;
import com.melravex.onemile_international.permission2.LogUtil;

class DeviceStatusHandler extends Handler
{
    final SettingControlFragment target;

    DeviceStatusHandler(SettingControlFragment settingcontrolfragment)
    {
        this.target = settingcontrolfragment;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        int what = message.what;
        // -1 is handled outside the switch and only reports that cleanup finished.
        if(what != -1)
        {
            switch(what)
            {
            // Code 2: the device disconnected. The message differs depending on whether a command
            // was still pending, and all four switches are reset to off.
            case 2:
                // Skipped when the fragment has no mainActivity, which leaves the controls
                // unchanged.
                if(target.mainActivity != null)
                {
                    if(target.pendingOperation != 0)
                        ToastUtil.show(target.mainActivity, target.getString(R.string.Disconnect_from_the_device));
                    else
                        ToastUtil.show(target.mainActivity, target.getString(R.string.Disconnect_from_device));
                    target.dayLight.setSelected(false);
                    target.dayLight.setText(target.getString(R.string.DayLightClose));
                    target.headLight.setSelected(false);
                    target.headLight.setText(target.getString(R.string.headLightClose));
                    target.glissadeMove.setSelected(false);
                    target.glissadeMove.setText(target.getString(R.string.glissadeMoveClose));
                    target.contrl_trumpet.setSelected(false);
                    target.contrl_trumpet.setText(target.getString(R.string.trumpetClose));
                    target.mainActivity.dismissLoading();
                }
                break;

            // Code 3: the device accepted the last command. The sent command becomes the known
            // status and pendingOperation is cleared, so a code 2 that follows picks the plain
            // disconnect message.
            case 3:
                target.status = target.command;
                target.pendingOperation = 0;
                // commandType says which toggle was sent; the *On flags hold the value asked for.
                switch(target.commandType)
                {
                case SettingControlFragment.commandLightType:
                    if(target.dayLightOn)
                    {
                        target.dayLight.setSelected(true);
                        target.dayLight.setText(target.getString(R.string.DayLightOpen));
                    } else
                    {
                        target.dayLight.setSelected(false);
                        target.dayLight.setText(target.getString(R.string.DayLightClose));
                    }
                    ToastUtil.show(target.mainActivity, target.getString(R.string.Modify_DRL_status_successfully));
                    break;

                case SettingControlFragment.commandHeadlightType:
                    if(target.headLightOn)
                    {
                        target.headLight.setSelected(true);
                        target.headLight.setText(target.getString(R.string.headLightOpen));
                    } else
                    {
                        target.headLight.setSelected(false);
                        target.headLight.setText(target.getString(R.string.headLightClose));
                    }
                    ToastUtil.show(target.mainActivity, target.getString(R.string.Modify_headlight_status_successfully));
                    break;

                case SettingControlFragment.commandGlissadeMoveType:
                    if(target.glissadeOn)
                    {
                        target.glissadeMove.setSelected(true);
                        target.glissadeMove.setText(target.getString(R.string.glissadeMoveOpen));
                    } else
                    {
                        target.glissadeMove.setSelected(false);
                        target.glissadeMove.setText(target.getString(R.string.glissadeMoveClose));
                    }
                    ToastUtil.show(target.mainActivity, target.getString(R.string.Modify_mode_status_successfully));
                    break;

                case SettingControlFragment.commandTrumpetType:
                    if(target.trumpetOn)
                    {
                        target.contrl_trumpet.setSelected(true);
                        target.contrl_trumpet.setText(target.getString(R.string.trumpetOpen));
                    } else
                    {
                        target.contrl_trumpet.setSelected(false);
                        target.contrl_trumpet.setText(target.getString(R.string.trumpetClose));
                    }
                    ToastUtil.show(target.mainActivity, target.getString(R.string.Modify_horn_status_successfully));
                    break;

                // An unknown commandType changes no control and shows no toast, but the loading
                // dialog is still dismissed below.
                default:
                    break;
                }
                if(target.mainActivity != null)
                    target.mainActivity.dismissLoading();
                break;

            // Code 4 only shows a reconnect notice; unlike code 2 it leaves the switches as they
            // were.
            case 4:
                if(target.mainActivity != null)
                {
                    ToastUtil.show(target.mainActivity, target.getString(R.string.Device_disconnected_now_auto_reconnection));
                    target.mainActivity.dismissLoading();
                }
                break;

            // Code 5: a status report. The status byte becomes a binary string for the three
            // switches, and the last status value sets glissade mode.
            case 5:
                // Any exception in this block is caught and ignored below, so switches updated
                // before the failure keep their new state and the rest keep their old one.
                try
                {
                    StringBuffer stringbuffer = new StringBuffer();
                    target.status = ByteUtil.toBinaryString(BluetoothManager.getInstance().getStatusInfo().getStatusByte());
                    // Left-pad the switch bits to eight digits
                    for(int i = 0; i < 8 - target.status.length(); i++)
                        stringbuffer.append("0");

                    // Example: a status string "101" gets five zeros in front and becomes
                    // "00000101"; the loop bound uses the unpadded length, which does not change
                    // while it runs.
                    target.status = stringbuffer.append(target.status).toString();
                    LogUtil.log("qwer", (new StringBuilder()).append(target.status).append("AAB").toString());
                    target.modeFlag = BluetoothManager.getInstance().getStatusInfo().getLastStatus();
                    // Bits are read by index from the left of the padded string: length - 2 (index
                    // 6) is the headlight, length - 3 (index 5) the day light, and index 1 the
                    // trumpet. With "00000101", index 5 is '1' and index 6 is '0', so the day
                    // light shows on and the headlight and trumpet off.
                    char bits[] = target.status.toCharArray();
                    if(bits[bits.length - 2] == '1')
                    {
                        target.headLight.setSelected(true);
                        target.headLight.setText(target.getString(R.string.headLightOpen));
                    } else
                    {
                        target.headLight.setSelected(false);
                        target.headLight.setText(target.getString(R.string.headLightClose));
                    }
                    if(bits[bits.length - 3] == '1')
                    {
                        target.dayLight.setSelected(true);
                        target.dayLight.setText(target.getString(R.string.DayLightOpen));
                    } else
                    {
                        target.dayLight.setSelected(false);
                        target.dayLight.setText(target.getString(R.string.DayLightClose));
                    }
                    if(bits[1] == '1')
                    {
                        target.contrl_trumpet.setSelected(true);
                        target.contrl_trumpet.setText(target.getString(R.string.trumpetOpen));
                    } else
                    {
                        target.contrl_trumpet.setSelected(false);
                        target.contrl_trumpet.setText(target.getString(R.string.trumpetClose));
                    }
                    // Glissade mode shows off only when the last status is exactly "00"; any other
                    // value shows it on.
                    if(target.modeFlag.equals("00"))
                    {
                        target.glissadeMove.setSelected(false);
                        target.glissadeMove.setText(target.getString(R.string.glissadeMoveClose));
                    } else
                    {
                        target.glissadeMove.setSelected(true);
                        target.glissadeMove.setText(target.getString(R.string.glissadeMoveOpen));
                    }
                    // Only the report that finds enabled false dismisses the loading dialog and
                    // sets it true, so later reports just refresh the switches.
                    if(!target.enabled)
                    {
                        target.enabled = true;
                        if(target.mainActivity != null)
                            target.mainActivity.dismissLoading();
                    }
                }
                catch(Exception exception) { }
                break;

            default:
                break;
            }
        } else
        {
            ToastUtil.show(target.getActivity(), target.getString(R.string.Cleanup_finish));
            target.mainActivity.dismissLoading();
        }
    }
}
