/*
 * Confirms that the phone number typed on MineFt matches the account in the current session, then
 * opens MineChangePhoneFt with a slide-in-from-right transition.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.login.UserSession;
import com.melravex.onemile_international.permission2.CommonUtils;

class ChangePhoneClickListener
    implements android.view.View.OnClickListener
{

    final MineFt target;

    ChangePhoneClickListener(MineFt mineft)
    {
        this.target = mineft;
    }

    public void onClick(View view)
    {
        // uploadStep is set to 2 on every tap, before validation, so it changes even when the
        // number check fails and no screen opens.
        target.uploadStep = 2;
        String s = target.phoneInput.getText().toString().trim();
        if(CommonUtils.isEmptyString(s))
            ToastUtil.show(target.getActivity(), target.getString(R.string.please_fill_in_the_current_phone_number));
        if(!s.equals(UserSession.getInstance().getAccount()))
            ToastUtil.show(target.getActivity(), target.getString(R.string.Please_enter_the_correct_current_phone_number));
        else
            target.navigate(MineChangePhoneFt.class.getName(), null, true, R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
