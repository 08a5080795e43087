/*
 * Receives the outcome of the register or reset chain on the main thread and turns it into a
 * toast. On success it closes the screen, and it hides the loading mask on every path. Failures
 * are sorted by error code first; only other codes fall back to a message chosen by regType.
 */
package com.melravex.onemile_international.activity;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observer;

class RegResultObserver implements Observer<MelraVexNetInfo> {
    final RegActivity activity;

    RegResultObserver(RegActivity activity) {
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
        // Errors never reach handleResult, so the mask has to be hidden here. The message is only
        // logged, and no toast is shown.
        activity.loadingView.hide();
        LogUtil.debug(activity.getLocalClassName(), e.getMessage() + "A");
    }

    public void handleResult(MelraVexNetInfo resultInfo) {

        LogUtil.debug("RxJava", "onNext()," +
                "线程id:" + Thread.currentThread().getId() + "," +
                "结果:" + resultInfo.toString());

        if (resultInfo.isSuccess()) {
            if (activity.regType == 1) {
                ToastUtil.show(activity, activity.getString(R.string.regist_success));
                activity.finish();
            } else {
                ToastUtil.show(activity, activity.getString(R.string.Modify_password_success));
                activity.finish();
            }
        } else {
            // 001000 shows the verification-code message and 001008 the account-exists message in
            // either mode. Any other code, such as 001099, gets the register or reset failure
            // text.
            if (resultInfo.getErrorCode().equals("001000")) {
                ToastUtil.show(activity, activity.getString(R.string.Verification_code_error));
            }else if (("001008").equals(resultInfo.getErrorCode())) {
                ToastUtil.show(activity, activity.getString(R.string.Account_already_exists));
            } else {
                if (activity.regType == 1) {
                    ToastUtil.show(activity, activity.getString(R.string.regist_failed));
                } else {
                    ToastUtil.show(activity, activity.getString(R.string.reset_pwd_failed));
                }
            }
        }
        // Runs after finish as well; finish only schedules the close, so the views are still there
        // to hide.
        activity.loadingView.hide();
    }

}
