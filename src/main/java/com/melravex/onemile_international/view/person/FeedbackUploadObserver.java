/*
 * Observes the feedback upload for SettingFragment, and every outcome first hides the activity's
 * loading dialog. onNext shows a success or failure toast based on isSuccess(), logs the response
 * under the fragment's class name, and unsubscribes the fragment's stored feedbackSubscription.
 * onError shows the failure toast without unsubscribing.
 */
package com.melravex.onemile_international.view.person;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observer;

class FeedbackUploadObserver implements Observer {
    final SettingFragment fragment;

    FeedbackUploadObserver(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        this.fragment.mainActivity.dismissLoadingDialog();
        ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.Upload_feedback_failed));
    }

    @Override
    public void onNext(Object response) {
        handleFeedbackResult((MelraVexNetInfo) response);
    }

    public void handleFeedbackResult(MelraVexNetInfo info) {
        // Dismissing comes first so the dialog closes even if a later step throws.
        this.fragment.mainActivity.dismissLoadingDialog();

        if (info.isSuccess())
            ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.Upload_feedback_information_successfully));
        else {
            ToastUtil.show(this.fragment.getActivity(),           this.fragment.getString(R.string.Upload_feedback_failed));
        }
        LogUtil.debug(this.fragment.getClassName(), info.toString());
        // Relies on feedbackSubscription having been set when the request was sent; if it was never set
        // this throws.
        this.fragment.feedbackSubscription.unsubscribe();
    }
}
