/*
 * Confirm handler for the feedback dialog. It checks the typed text, closes the dialog, shows an
 * uploading indicator and submits the text through the fragment's net client, handing the response
 * to the fragment's netObserver.
 */
package com.melravex.onemile_international.view.person;

import android.text.TextUtils;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.view.custom.dialog.DialogActionCallback;
import com.melravex.onemile_international.view.custom.dialog.FeedbackDialog;

import java.util.HashMap;

class FeedbackSubmitListener
    implements DialogActionCallback
{
    final SettingControlFragment target;
    final FeedbackDialog dialog;

    FeedbackSubmitListener(SettingControlFragment settingcontrolfragment, FeedbackDialog feedbackdialog)
    {
        this.target = settingcontrolfragment;
        this.dialog = feedbackdialog;
    }

    public void onCancel()
    {
    }

    public void onConfirm()
    {
        // The trimmed text is stored on the fragment, so a later confirm overwrites it.
        target.feedbackText = dialog.getInput().getText().toString().trim();
        if(TextUtils.isEmpty(target.feedbackText))
        {
            // Input made only of whitespace is empty after trimming; the dialog stays open so the
            // user can type again.
            ToastUtil.show(target.getActivity(), target.getString(R.string.Please_fill_in_the_feedback));
        } else
        {
            dialog.dismiss();
            target.mainActivity.showLoadingDialog(target.getString(R.string.onUpLoading));
            HashMap<String, String> hashmap = new HashMap<String, String>();
            hashmap.put("content", target.feedbackText);
            // The request body has the single key "content", and the subscription is kept in
            // feedbackSubscription so the result handler can end it.
            target.feedbackSubscription = NetRequestBuilder.getInstance(target.getActivity()).request(target.getNetClient().submitFeedback(hashmap), target.getNetClient(), target.netObserver, AppLoader.buildRequestParams());
        }
    }
}
