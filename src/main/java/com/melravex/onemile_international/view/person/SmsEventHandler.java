/*
 * Receives SMSSDK verification events for the phone-change fragment. A complete result is only
 * logged. Any other result resets the fragment's countdown and counting flag and posts a failure
 * text to the fragment's countdownHandler as a what-2 message, instead of touching views directly.
 * Any exception along the way goes to ErrorLogger.
 */
package com.melravex.onemile_international.view.person;

import android.os.Message;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.permission2.JsonParser;
import com.melravex.onemile_international.permission2.LogUtil;

class SmsEventHandler extends EventHandler {
    final MineChangePhoneFt ft;

    SmsEventHandler(MineChangePhoneFt ft) {
        this.ft = ft;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        try {
            if (result == SMSSDK.RESULT_COMPLETE) {
                // 3: code submitted, 2: code requested
                if (event == 3) {
                    LogUtil.debug(getClass().getName(), "手机验证成功");
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    LogUtil.debug(getClass().getName(), "获取验证码成功");
                }
            } else {
                this.ft.countdown = 0;
                // For a result that is not complete, data is cast to Throwable; a value of another
                // type makes the cast throw, and the catch below logs it.
                Throwable throwable = (Throwable) data;
                Message message = Message.obtain();
                message.what = 2;
                // isCounting is read here, before it is cleared below, so it decides which of the
                // two texts is sent.
                message.obj = (this.ft.isCounting ? "手机号码验证失败" : "验证码获取失败，请重新获取");
                // The error message is parsed as JSON, and a status field of 477 replaces the
                // chosen text with a fixed one.
                if (JsonParser.getInt(throwable.getMessage(), "status") == 477) {
                    message.obj = "当前手机号发送短信的数量超过限额";
                }
                this.ft.isCounting = false;
                this.ft.countdownHandler.sendMessage(message);
                throwable.printStackTrace();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

}
