/*
 * Runs UI work for the phone-change fragment, chosen by message.what. 1 advances the countdown, 2
 * shows message.obj as a toast, and 3 shows a fixed SMS-failure toast; other codes do nothing. Any
 * exception from these steps shows a short failure toast and is passed to ErrorLogger.
 */
package com.melravex.onemile_international.view.person;

import android.os.Handler;
import android.os.Message;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.ErrorLogger;

class ChangePhoneMessageHandler extends Handler {
    final MineChangePhoneFt ft;

    ChangePhoneMessageHandler(MineChangePhoneFt ft) {
        this.ft = ft;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 1:
                    this.ft.updateCountdown();
                    break;
                case 2:
                    // The toast text comes from the sender's obj, so a message with what 2 must
                    // carry a displayable value.
                    ToastUtil.show(this.ft.getActivity(), message.obj);
                    break;
                case 3:
                    ToastUtil.show(this.ft.getActivity(), "获取短信失败!");
                    break;
            }

        } catch (Exception e) {
            CommonUtils.showShortToast(this.ft.getActivity(), "操作失败!");
            ErrorLogger.log(e);
        }
    }
}
