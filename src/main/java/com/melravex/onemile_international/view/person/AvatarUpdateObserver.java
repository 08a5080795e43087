/*
 * Receives the result of a MineFt profile update and applies it to the screen and UserSession.
 * Which field it touches depends on uploadStep, which the code that sends the request sets first.
 * handleResult resets uploadStep to 0 after every response, so each new edit has to set it again
 * before subscribing.
 */
package com.melravex.onemile_international.view.person;

import com.melravex.communal.library.date.ImageLoader;
import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.login.UserSession;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observer;

class AvatarUpdateObserver
     implements Observer
{
    final MineFt target;

    AvatarUpdateObserver(MineFt mineft)
    {
        this.target = mineft;
    }

    public void onCompleted()
    {
    }

    public void onError(Throwable throwable)
    {
        // A failed request never reaches handleResult, so the loading dialog is cleared here as
        // well before the failure toast.
        target.mainActivity.dismissLoading();
        LogUtil.log(target.getClassName(), String.valueOf(throwable.getMessage()));
        ToastUtil.show(target.getActivity(), target.getString(R.string.Failed_to_update_Avatar));
    }

    public void onNext(Object response)
    {
        handleResult((MelraVexNetInfo)response);
    }

    public void handleResult(MelraVexNetInfo netInfo)
    {
        if(netInfo.isSuccess())
        {
            // Step 1 is a nickname change, whose new value was kept in newNickname; step 4 keeps the
            // photo key in headPhotoKey. Other steps only get the toast.
            switch(target.uploadStep)
            {
            case 1:
                target.userName.setText(target.newNickname);
                UserSession.getInstance().setNickname(target.newNickname);
                break;

            case 4:
                UserSession.getInstance().setHeadPhoto(target.headPhotoKey);
                // The avatar is reloaded by appending headPhotoKey to the fixed file-server base
                // path, so the shown image matches the key just stored.
                ImageLoader.load(target.getActivity(), (new StringBuilder()).append("http://www.files-server.example:7500/v1/tfs/").append(target.headPhotoKey).toString(), target.img_UserIcon);
                break;
            }
            ToastUtil.show(target.getActivity(), target.getString(R.string.Successful_modification));
            target.mainActivity.dismissLoading();
        } else
        if("001008".equals(netInfo.getErrorCode()) && target.uploadStep == 3)
        {
            // This error code maps to the email-in-use message only while uploadStep is 3; the
            // same code at any other step gets the generic failure toast.
            ToastUtil.show(target.getActivity(), target.getString(R.string.email_used));
            target.mainActivity.dismissLoading();
        } else
        {
            ToastUtil.show(target.getActivity(), target.getString(R.string.Modify_failed));
            target.mainActivity.dismissLoading();
        }
        target.uploadStep = 0;
        LogUtil.log("qwer", (new StringBuilder()).append("").append(netInfo.toString()).toString());
    }
}
