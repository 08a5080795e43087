/*
 * Makes a tapped device the selected one in both the data holder and the list adapter, then stores
 * its Bluetooth id for the current user. If the Bluetooth client is connecting at that moment, it
 * drops the current binding and binds to the new device.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;
import android.widget.AdapterView;

import com.melravex.onemile_international.login.UserSession;
import com.melravex.onemile_international.permission2.PreferencesUtils;

class DeviceItemClickListener
    implements AdapterView.OnItemClickListener
{
    final MineFt target;

    DeviceItemClickListener(MineFt mineft)
    {
        this.target = mineft;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        target.deviceDataHolder.setSelectedIndex(i);
        target.deviceAdapter.setSelectedIndex(i);
        target.deviceAdapter.notifyDataSetChanged();
        if(target.bluetoothClient.isConnecting())
        {
            target.bluetoothClient.unbind();
            target.bluetoothClient.bind((new StringBuilder()).append("YL ").append(target.deviceDataHolder.getSelectedDevice().getBlueId()).toString(), target.deviceDataHolder.getSelectedDevice().getBlueKey());
            PreferencesUtils.putString(target.getActivity(), "buleId", target.deviceDataHolder.getSelectedDevice().getBlueId());
        }
        // The key is "DevId" followed by the user id, so each user keeps a separate remembered
        // device; it is written whether or not a rebind happened.
        PreferencesUtils.putString(target.getActivity(), (new StringBuilder()).append("DevId").append(UserSession.getInstance().getUserId()).toString(), target.deviceDataHolder.getSelectedDevice().getBlueId());
    }
}
