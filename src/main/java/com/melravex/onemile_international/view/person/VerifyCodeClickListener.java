/*
 * Sends the email typed on MineFt to the server through updateEmail when it passes isValidEmail,
 * using the shared upload observer with uploadStep set to 3.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.onemile_international.activity.AppLoader;

class VerifyCodeClickListener
    implements android.view.View.OnClickListener
{
    final MineFt target;

    VerifyCodeClickListener(MineFt mineft)
    {
        this.target = mineft;
    }

    public void onClick(View view)
    {
        target.uploadStep = 3;
        try
        {
            // An address that fails isValidEmail sends no request, though uploadStep is already 3;
            // exceptions from the check or the request are printed, not rethrown.
            if(target.isValidEmail(target.emailInput.getText().toString().trim()))
                target.emailSubscription = NetRequestBuilder.getInstance(target.getActivity()).request(target.netClient2.updateEmail(target.emailInput.getText().toString().trim()), target.netClient2, target.uploadObserver, AppLoader.buildRequestParams());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
