/*
 * Receives the reply to a password-change request as an RxJava Observer, casting each onNext value
 * to MelraVexNetInfo. Each reply's result is logged, a success or failure toast follows from
 * isSuccess(), and the fragment then goes back with the slide-left-out animation in both cases.
 * onError and onCompleted do nothing, so an errored request produces no toast and no navigation.
 */
package com.melravex.onemile_international.view.person;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observer;

class ChangePasswordObserver implements Observer {
    final MineChangePassWordFt ft;

    ChangePasswordObserver(MineChangePassWordFt ft) {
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
        handlePasswordResult((MelraVexNetInfo) response);
    }

    public void handlePasswordResult(MelraVexNetInfo info) {

        LogUtil.debug("qwer", info.getResult().toString());
        if (info.isSuccess()) {

            ToastUtil.show(this.ft.getActivity(), this.ft.getString(R.string.Modify_password_success));
        } else {
            ToastUtil.show(this.ft.getActivity(), this.ft.getString(R.string.reset_pwd_failed));
        }
        this.ft.goBack(this.ft, null, R.anim.base_slide_left_out);
    }
}
