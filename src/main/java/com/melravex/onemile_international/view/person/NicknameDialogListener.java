/*
 * Confirm handler for the nickname dialog. It sends the typed nickname to the server as an
 * updateUserInfo request and marks the pending edit as step 1 for the shared upload observer.
 */
package com.melravex.onemile_international.view.person;

import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.view.custom.dialog.CommonDialog;
import com.melravex.onemile_international.view.custom.dialog.DialogActionCallback;

import java.util.HashMap;

class NicknameDialogListener
    implements DialogActionCallback
{
    final MineFt target;
    final CommonDialog dialog;

    NicknameDialogListener(MineFt mineft, CommonDialog commondialog)
    {
        this.target = mineft;
        this.dialog = commondialog;
    }

    public void onCancel()
    {
    }

    public void onConfirm()
    {
        // Step 1 must be set before the request goes out, because the observer chooses what to
        // apply by reading uploadStep when the response arrives.
        target.uploadStep = 1;
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        hashmap.put("nickname", dialog.getInputText());
        // The observer reads the new nickname back from newNickname on success.
        target.newNickname = dialog.getInputText();
        target.uploadSubscription = NetRequestBuilder.getInstance(target.getActivity()).request(target.netClient2.updateUserInfo(hashmap), target.netClient2, target.uploadObserver, AppLoader.buildRequestParams());
    }
}
