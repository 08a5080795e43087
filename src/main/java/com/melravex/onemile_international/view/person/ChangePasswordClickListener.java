/*
 * Checks the current password typed on MineFt against the password in the logged-in session, and
 * only on a match opens MineChangePassWordFt with a slide-in-from-right transition.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.login.UserSession;
import com.melravex.onemile_international.permission2.CommonUtils;

class ChangePasswordClickListener
    implements android.view.View.OnClickListener
{
    final MineFt target;

    ChangePasswordClickListener(MineFt mineft)
    {
        this.target = mineft;
    }

    public void onClick(View view)
    {
        String s = target.passwordInput.getText().toString().trim();
        if(CommonUtils.isEmptyString(s))
            ToastUtil.show(target.getActivity(), target.getString(R.string.please_fill_in_the_current_password));
        // The trimmed input must exactly equal the stored login password; any mismatch shows the
        // fill-in prompt and stays on this screen.
        if(!s.equals(UserSession.getInstance().getLoginBean().getPassword()))
            ToastUtil.show(target.getActivity(), target.getString(R.string.please_fill_in_the_current_password));
        else
            target.navigate(MineChangePassWordFt.class.getName(), null, true, R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
