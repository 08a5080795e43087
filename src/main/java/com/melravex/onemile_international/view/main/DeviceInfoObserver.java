/*
 * Takes the server's device list for the current user, adds each device to the fragment's
 * bikeManager, selects one and starts a Bluetooth scan. The selection prefers the device whose
 * Bluetooth id was saved in preferences under "DevId" plus the user id, and otherwise falls back
 * to index 0. A result and an error both clear isDeviceLoading, but only a result cancels the
 * fragment's userSubscription.
 */
package com.melravex.onemile_international.view.main;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.entity.DeviceInfo;
import com.melravex.onemile_international.permission2.JsonParser;
import com.melravex.onemile_international.permission2.LogUtil;
import com.melravex.onemile_international.permission2.PreferencesUtils;
import com.melravex.onemile_international.login.UserSession;

import java.util.ArrayList;

import rx.Observer;

class DeviceInfoObserver implements Observer {
    final HomeFragment fragment;

    DeviceInfoObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.Query_current_device_failed));
        this.fragment.isDeviceLoading = false;
    }

    @Override
    public void onNext(Object t) {
        // The emitted item is cast to MelraVexNetInfo, so any other type throws ClassCastException
        // here.
        handleDeviceList((MelraVexNetInfo) t);
    }

    public void handleDeviceList(MelraVexNetInfo data) {
        LogUtil.log(this.fragment.getClassName(), "设备信息查询==========" + data.toString());
        // An unsuccessful response skips parsing and goes straight to the cleanup at the end of
        // the method.
        if (data.isSuccess()) {
            try {
                String bleId = PreferencesUtils.getString(this.fragment.getActivity(), "DevId" + UserSession.getInstance().getUserId());
                // Devices are parsed from the "result" array of the response body.
                ArrayList<DeviceInfo> devices = JsonParser.parseList(data.toString(), "result", DeviceInfo.class);
                for (int i = 0; i < devices.size(); i++) {
                    this.fragment.bikeManager.addDevice(devices.get(i));
                }
                // The size check covers the whole manager list, so devices already held from
                // earlier also count.
                if (this.fragment.bikeManager.getDevices().size() > 0) {
                    int j;
                    if ("".equals(bleId)) {
                        this.fragment.bikeManager.setSelectedIndex(0);
                    } else {
                        // select the device last used by this user, or the first one
                        boolean isFound = false;
                        // The loop does not stop at a match, so with repeated Bluetooth ids the
                        // last match wins; for ids A, B, A and a saved A, index 2 is selected.
                        for (j = 0; j < this.fragment.bikeManager.getDevices().size(); j++) {
                            if (this.fragment.bikeManager.getDevices().get(j).getBlueId().equals(bleId)) {
                                this.fragment.bikeManager.setSelectedIndex(j);
                                isFound = true;
                            }
                        }
                        if (!isFound) {
                            this.fragment.bikeManager.setSelectedIndex(0);
                        }
                    }
                    // The scan starts only after a device has been selected.
                    this.fragment.scanBluetooth();
                } else {
                    ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.You_are_not_bound_to_the_related_equipment));
                }
            } catch (Exception e) {
                // A parse or lookup failure, such as a device with a null Bluetooth id, is printed
                // and swallowed; the cleanup below still runs.
                e.printStackTrace();
            }
        }
        this.fragment.isDeviceLoading = false;
        NetRequestBuilder.getInstance(this.fragment.getActivity()).cancel(this.fragment.userSubscription);
    }
}
