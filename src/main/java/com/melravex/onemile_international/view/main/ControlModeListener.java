/*
 * Handles a choice made on the motormeter control panel. Choices 1 and 2 flip one bit of the
 * fragment's binary status string and mirror it in isSportsMode or isLocked. They then send a
 * command built from that status over Bluetooth. Choices 3 and 4 open SettingControlFragment.
 * Every choice is dropped while an animation runs or the panel is hidden, and any exception raised
 * inside is swallowed.
 */
package com.melravex.onemile_international.view.main;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.bluetooth.protocol.ByteUtil;
import com.melravex.onemile_international.view.custom.MotormeterControlView;
import com.melravex.onemile_international.view.person.SettingControlFragment;

/**
 * 模式选择监听
 */

class ControlModeListener implements MotormeterControlView.OnModeChangeListener {

    private final HomeFragment homeFragment;

    ControlModeListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onModeSelected(int mode) {
        try {
            // Selections are ignored while an animation runs or while the control panel is not
            // shown out (isControlShown false).
            if (homeFragment.isAnimating || !homeFragment.isControlShown) {
                return;
            } else if (mode != 3 && mode != 4) {
                if (!homeFragment.bluetoothHelper.isConnecting()) {
                    ToastUtil.show(homeFragment.getActivity(), homeFragment.getString(R.string.not_yet_contact));
                    return;
                } else if ("".equals(homeFragment.status)) {
                    ToastUtil.show(homeFragment.getActivity(), homeFragment.getString(R.string.Failed_to_get_data_unable_to_operate));
                    return;
                }
            }
            String buffer;
            char[] statusBits;
            switch (mode) {
                // Flips the last character of the binary status string; isSportsMode records the new
                // value.
                case 1://切换状态的最后一位
                    homeFragment.mainActivity.showLoadingDialog(homeFragment.getString(R.string.Switching_mode));
                    homeFragment.retryCount = 1;
                    buffer = "AA0406";
                    statusBits = homeFragment.status.toCharArray();
                    // Example: status 00000001 becomes 00000000 and isSportsMode turns false,
                    // while 00000000 becomes 00000001 and it turns true.
                    if (statusBits[statusBits.length - 1] == '1') {
                        statusBits[statusBits.length - 1] = '0';
                        homeFragment.isSportsMode = false;
                    } else {
                        statusBits[statusBits.length - 1] = '1';
                        homeFragment.isSportsMode = true;
                    }
                    // status is written back before sending, so the fragment already holds the new
                    // bits whatever happens to the command.
                    homeFragment.status = String.valueOf(statusBits);
                    // Pads the status byte to two hex digits: if binaryToHex returns a single
                    // digit such as 4, a 0 goes first, so the frame so far reads AA040604.
                    if (ByteUtil.binaryToHex(homeFragment.status).length() != 2) {
                        buffer += 0;
                    }
                    buffer += ByteUtil.binaryToHex(homeFragment.status);
                    // lastStatus is appended unchanged after the status byte, and the frame is
                    // upper-cased before the checksum is computed over it.
                    buffer = buffer + homeFragment.lastStatus;
                    buffer = buffer.toUpperCase();
                    // The second upper-casing covers the appended checksum as well.
                    buffer = buffer + ByteUtil.checksum(buffer);
                    buffer = buffer.toUpperCase();
                    // sendCommand receives the finished hex string: AA0406, then the status byte,
                    // then lastStatus, then the checksum.
                    homeFragment.bluetoothHelper.sendCommand(buffer);
                    break;
                case 2://切换状态的第三位
                    homeFragment.mainActivity.showLoadingDialog(homeFragment.getString(R.string.waitting));
                    homeFragment.retryCount = 2;
                    // Same frame layout as choice 1; only the flipped bit, the dialog text and the
                    // retryCount value differ.
                    buffer = "AA0406";
                    statusBits = homeFragment.status.toCharArray();
                    // Index 2 requires status to be at least three characters; isLocked mirrors
                    // the new bit.
                    if (statusBits[2] == '1') {
                        statusBits[2] = '0';
                        homeFragment.isLocked = false;
                    } else {
                        statusBits[2] = '1';
                        homeFragment.isLocked = true;
                    }
                    // Example: 00000000 becomes 00100000 with isLocked true, and the frame then
                    // carries hex 20 as its status byte.
                    homeFragment.status = String.valueOf(statusBits);
                    if (ByteUtil.binaryToHex(homeFragment.status).length() != 2) {
                        buffer += 0;
                    }
                    buffer += ByteUtil.binaryToHex(homeFragment.status);
                    buffer = buffer + homeFragment.lastStatus;
                    buffer = buffer.toUpperCase();
                    buffer = buffer + ByteUtil.checksum(buffer);
                    buffer = buffer.toUpperCase();
                    homeFragment.bluetoothHelper.sendCommand(buffer);
                    break;
                // Choices 3 and 4 do the same thing: push SettingControlFragment with the
                // slide_in_right and slide_out_left animations.
                case 3://跳转到控制设置界面
                    homeFragment.navigate(SettingControlFragment.class.getName(), null, true,
                            R.anim.slide_in_right,
                            R.anim.slide_out_left);
                    break;
                // Last case, so no break is needed; any other choice number passes the checks
                // above and leaves the switch doing nothing.
                case 4://跳转到控制设置界面
                    homeFragment.navigate(SettingControlFragment.class.getName(), null, true,
                            R.anim.slide_in_right,
                            R.anim.slide_out_left);
            }
        } catch (Exception e) {
            //ignore
        }
    }
}
