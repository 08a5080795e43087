/*
 * Handles the reply to a phone-number change. Success shows a toast and starts LoginActivity from
 * the fragment; failure shows a different toast. In both cases the fragment then goes back with
 * the slide-left-out animation. onError and onCompleted do nothing.
 */
package com.melravex.onemile_international.view.person;

import android.content.Intent;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.LoginActivity;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observer;

class PhoneChangeObserver implements Observer {
    final MineChangePhoneFt ft;

    PhoneChangeObserver(MineChangePhoneFt ft) {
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
        handlePhoneChangeResult((MelraVexNetInfo) response);
    }

    public void handlePhoneChangeResult(MelraVexNetInfo netResponse) {
        LogUtil.debug("qwer", netResponse.getResult().toString());
        if (netResponse.isSuccess()) {

            ToastUtil.show(this.ft.getActivity(), "修改手机成功！");
            // startActivity returns at once, so the goBack below still runs after the login screen
            // has been requested.
            this.ft.startActivity(new Intent(this.ft.getActivity(), LoginActivity.class));
        } else {
            ToastUtil.show(this.ft.getActivity(), "修改手机失败！");
        }
        this.ft.goBack(this.ft, null, R.anim.base_slide_left_out);
    }
}
