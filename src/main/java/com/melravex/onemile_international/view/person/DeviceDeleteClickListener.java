/*
 * Sends an unbind request for the device at a list position fixed when the listener was built, and
 * routes the response to the fragment's deviceObserver.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.AppLoader;

class DeviceDeleteClickListener
    implements android.view.View.OnClickListener
{
    final MineFt target;
    final int position;

    DeviceDeleteClickListener(MineFt mineft, int i)
    {
        this.target = mineft;
        this.position = i;
    }

    public void onClick(View view)
    {
        target.mainActivity.showLoadingDialog(target.getString(R.string.onLoading));
        // The unbind observer reads unbindPosition to know which entry to remove, so it must be set
        // before the request.
        target.unbindPosition = position;
        // The device id is read from the holder's list when the tap happens, so the position must
        // still be valid then; the subscription is kept in unbindSubscription so the request can
        // be cancelled later.
        target.unbindSubscription = NetRequestBuilder.getInstance(target.getActivity()).request(target.netClient2.unbindDevice(target.deviceDataHolder.getDevices().get(position).getDeviceId()), target.netClient2, target.deviceObserver, AppLoader.buildRequestParams());
    }
}
