/*
 * Handles the feedback dialog's buttons for SettingFragment. Confirm reads the trimmed input into
 * the fragment's feedbackText. Empty input shows a toast and keeps the dialog open. Otherwise the
 * dialog closes, a loading dialog appears, and the text is posted as the content parameter through
 * the fragment's net client, with the fragment's netObserver receiving the reply. Cancel does
 * nothing.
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

class FeedbackDialogCallback implements DialogActionCallback {
    final SettingFragment fragment;
    final FeedbackDialog dialog;

    FeedbackDialogCallback(SettingFragment fragment, FeedbackDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        this.fragment.feedbackText = this.dialog.getInput().getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim above.
        if (TextUtils.isEmpty(this.fragment.feedbackText)) {

            ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.Please_fill_in_the_feedback));
        } else {
            this.dialog.dismiss();

            this.fragment.mainActivity.showLoadingDialog(this.fragment.getString(R.string.onUpLoading));

            HashMap<String, String> params = new HashMap<>();
            params.put("content", this.fragment.feedbackText);
            // The returned subscription is stored on the fragment so that code holding the
            // fragment can unsubscribe it once the reply arrives.
            this.fragment.feedbackSubscription = NetRequestBuilder.getInstance(this.fragment.getActivity()).request(this.fragment.getNetClient().submitFeedback(params), this.fragment.getNetClient(), this.fragment.netObserver, AppLoader.buildRequestParams());
        }
    }

    @Override
    public void onCancel() {
    }
}
