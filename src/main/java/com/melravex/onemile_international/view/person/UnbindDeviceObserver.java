/*
 * Handles the server's answer to a device unbind request. On success it removes the device at
 * unbindPosition from the holder, updates the selection in both holder and adapter, refreshes the
 * list and closes the unbind dialog. Whatever the server returns, handleResult then dismisses the
 * loading dialog and cancels unbindSubscription through NetRequestBuilder.
 */
package com.melravex.onemile_international.view.person;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observer;

class UnbindDeviceObserver
    implements Observer
{
    final MineFt target;

    UnbindDeviceObserver(MineFt mineft)
    {
        this.target = mineft;
    }

    public void onCompleted()
    {
    }

    public void onError(Throwable throwable)
    {
        // A failed request shows the failure toast but leaves the device list and
        // unbindSubscription as they are.
        ToastUtil.show(target.getActivity(), target.getString(R.string.remove_binding_failed));
        target.mainActivity.dismissLoading();
    }

    public void onNext(Object response)
    {
        handleResult((MelraVexNetInfo)response);
    }

    /**
     * Relies on unbindPosition still holding the position set when the unbind request was sent.
     */
    public void handleResult(MelraVexNetInfo netInfo)
    {
        LogUtil.log("qwer", (new StringBuilder()).append("").append(netInfo.getResult().toString()).toString());
        if(netInfo.isSuccess())
        {
            // Read before the removal, which moves the selection up when an earlier entry goes.
            int selectedIndex = target.deviceDataHolder.getSelectedIndex();
            target.deviceDataHolder.removeDevice(target.deviceDataHolder.getDevices().get(target.unbindPosition));
            // With no devices left, the Bluetooth binding is dropped and the selection is not
            // changed.
            if(target.deviceDataHolder.getDevices().size() == 0)
                target.bluetoothClient.unbind();
            else
            if(target.deviceDataHolder.getDevices().size() == 1)
            {
                // A single remaining device always becomes the selection.
                target.deviceDataHolder.setSelectedIndex(0);
                target.deviceAdapter.setSelectedIndex(0);
            } else
            if(target.deviceDataHolder.getDevices().size() > 1 && target.unbindPosition == selectedIndex)
            {
                // Example: three devices with index 1 selected and unbindPosition 1; two remain
                // and the removed one was the selected one, so selection moves to index 0.
                target.deviceDataHolder.setSelectedIndex(0);
                target.deviceAdapter.setSelectedIndex(0);
            } else
            {
                // Another device stays selected; the adapter follows the holder's updated index.
                target.deviceAdapter.setSelectedIndex(target.deviceDataHolder.getSelectedIndex());
            }
            ToastUtil.show(target.mainActivity, target.getString(R.string.remove_binding_success));
            target.deviceAdapter.notifyDataSetChanged();
            target.unbindDialog.dismiss();
        }
        target.mainActivity.dismissLoading();
        NetRequestBuilder.getInstance(target.getActivity()).cancel(target.unbindSubscription);
    }
}
