/*
 * Reports the result of the send-code request started in RegActivity.sendCode with a short toast.
 * The success text appears only when isSuccess is true; both an unsuccessful result and any error
 * show the failure text. Nothing here touches the countdown, so the button stays disabled until
 * CountdownAction ends it, even after a failure.
 */
package com.melravex.onemile_international.activity;

import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.CommonUtils;

import rx.Observer;

class SendCodeObserver implements Observer<MelraVexNetInfo> {
    final RegActivity activity;

    SendCodeObserver(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(MelraVexNetInfo result) {
        handleResult(result);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showShortToast(activity, activity.getString(R.string.Send_verification_code_failed));
    }

    public void handleResult(MelraVexNetInfo resultInfo) {
        if (resultInfo.isSuccess()) {
            CommonUtils.showShortToast(activity, activity.getString(R.string.Send_verification_code_successfully));
        } else {
            CommonUtils.showShortToast(activity, activity.getString(R.string.Send_verification_code_failed));
        }
    }
}
