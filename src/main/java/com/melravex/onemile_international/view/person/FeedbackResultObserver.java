/*
 * Handles the response to the feedback upload sent from SettingControlFragment: it dismisses the
 * loading dialog, tells the user whether the server accepted the feedback, logs the response and
 * then ends the subscription.
 */
package com.melravex.onemile_international.view.person;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observer;

class FeedbackResultObserver
    implements Observer
{
    final SettingControlFragment target;

    FeedbackResultObserver(SettingControlFragment settingcontrolfragment)
    {
        this.target = settingcontrolfragment;
    }

    public void onCompleted()
    {
    }

    /**
     * A request that fails outright clears the loading indicator and reports the failure too.
     */
    public void onError(Throwable throwable)
    {
        target.mainActivity.dismissLoading();
        ToastUtil.show(target.getActivity(), target.getString(R.string.Upload_feedback_failed));
    }

    public void onNext(Object response)
    {
        handleResult((MelraVexNetInfo)response);
    }

    public void handleResult(MelraVexNetInfo netInfo)
    {
        // Dismissed before the result is checked, so the dialog closes on both success and a
        // server-reported failure.
        target.mainActivity.dismissLoading();
        if(netInfo.isSuccess())
            ToastUtil.show(target.getActivity(), target.getString(R.string.Upload_feedback_information_successfully));
        else
            ToastUtil.show(target.getActivity(), target.getString(R.string.Upload_feedback_failed));
        // The full response is logged under the fragment's class name whatever the outcome.
        LogUtil.log(target.getClassName(), (new StringBuilder()).append("").append(netInfo.toString()).toString());
        // Needs feedbackSubscription, set when the feedback was submitted.
        target.feedbackSubscription.unsubscribe();
    }
}
