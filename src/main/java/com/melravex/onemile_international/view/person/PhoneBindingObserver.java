/*
 * Handles the reply to a check on whether the entered phone number is already bound. On success, a
 * result whose text is 1 shows a toast saying the number is taken. Any other result asks SMSSDK to
 * send a code to the fragment's phone with the +86 country code, then starts the countdown. An
 * unsuccessful reply, an error or completion does nothing.
 */
package com.melravex.onemile_international.view.person;

import cn.smssdk.SMSSDK;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observer;

class PhoneBindingObserver implements Observer {
    final MineChangePhoneFt ft;

    PhoneBindingObserver(MineChangePhoneFt ft) {
        this.ft = ft;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object response) {
        handlePhoneBindResult((MelraVexNetInfo) response);
    }

    public void handlePhoneBindResult(MelraVexNetInfo netResponse) {

        LogUtil.debug("qwer", netResponse.getResult().toString());
        if (netResponse.isSuccess()) {

            // The result is compared as text, so only a value that renders exactly as 1 takes the
            // taken-number path.
            if (netResponse.getResult().toString().equals("1")) {
                ToastUtil.show(this.ft.getActivity(), "此手机已被绑定!");
            } else {
                SMSSDK.getVerificationCode("+86", this.ft.phone);
                this.ft.startCountdown();
            }
        }
    }
}
