package com.melravex.onemile_international.view.main;

import android.content.Context;
import android.content.Intent;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.LoginActivity;
import com.melravex.onemile_international.login.LoginTask;
import com.melravex.onemile_international.login.UserSession;

/**
 * Signs in again on an automatic start: a failed login opens the login screen, any other result
 * connects the user's bike and starts tracking.
 */
class AutoLoginTask extends LoginTask {
    /**
     * Navigation, toasts and device connection all go through this fragment, so the login result
     * has to arrive while it is still attached to its activity.
     */
    final HomeFragment fragment;

    AutoLoginTask(HomeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onLoginResult(int resultCode, String loginMsg) {
        // Result codes 1 and 2 mean the login failed: the session is marked logged out and the
        // login screen is opened.
        if (resultCode == 1 || resultCode == 2) {
            ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.Login_failed));
            UserSession.getInstance().getLoginBean().setIs_logged(false);
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), LoginActivity.class));
            return;
        }
        // Any other code continues with the current user: the device is connected, then tracking
        // starts.
        this.fragment.connectDevice(UserSession.getInstance().getUserId());
        // Connection is started first; tracking only uploads once a bike is selected and a
        // position fix exists.
        this.fragment.startTracking();
    }
}
