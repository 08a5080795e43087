/*
 * Handles the server's reply to a device bind request on behalf of MineFt. On success it parses
 * the reply's "result" object into a DeviceInfo, appends it to the fragment's device holder, and
 * marks it selected in both the holder and the list adapter before saving. It then rebinds the
 * Bluetooth client with the new id and key, and stores the id in preferences. Every path through
 * handleBindResult ends by hiding the loading dialog and cancelling the fragment's scan
 * subscription. onError only shows a toast and hides the dialog.
 */
package com.melravex.onemile_international.view.person;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.entity.DeviceInfo;
import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.JsonParser;
import com.melravex.onemile_international.permission2.LogUtil;
import com.melravex.onemile_international.permission2.PreferencesUtils;

import rx.Observer;

/**
 * Receives the bind request's result; each emitted item is expected to be a MelraVexNetInfo, and any
 * other type fails the cast in onNext.
 */
class DeviceBindSubscriber implements Observer {
    /**
     * Fragment whose device holder, adapter, Bluetooth client, main activity and scan subscription
     * are all read and changed from these callbacks.
     */
    final MineFt mineFt;

    DeviceBindSubscriber(MineFt mineFt) {
        this.mineFt = mineFt;
    }

    @Override
    public void onNext(Object o) {
        handleBindResult((MelraVexNetInfo) o);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Unlike handleBindResult, this path leaves the scan subscription running.
        ToastUtil.show(mineFt.getActivity(), mineFt.getString(R.string.bind_failed));
        mineFt.mainActivity.dismissLoadingDialog();
    }

    /**
     * Public so a reply can be handled directly, without going through onNext.
     */
    public void handleBindResult(MelraVexNetInfo netInfo) {

        LogUtil.debug("qwer", "" + netInfo.toString());
        //绑定成功
        if (netInfo.isSuccess()) {
            // Any exception from parsing, saving or the Bluetooth calls is printed and swallowed,
            // so no success toast is shown. Control then still reaches the dialog dismissal and
            // scan cancel below.
            try {

                //获取告知蓝牙id和蓝牙密钥
                DeviceInfo bindInfo = JsonParser.parseObject(netInfo.toString(),
                        "result", DeviceInfo.class);

                // A successful response without a parsable "result" object stops here, after
                // hiding the loading indicator and stopping the scan subscription.
                if (bindInfo == null) {
                    CommonUtils.showShortToast(mineFt.getActivity(), mineFt
                            .getResources().getString(R.string.bind_fail));
                    mineFt.mainActivity.dismissLoadingDialog();
                    NetRequestBuilder.getInstance(mineFt.getActivity()).cancel(mineFt.scanSubscription);
                    return;

                }

                //绑定成功后保存数据
                mineFt.deviceDataHolder.addDevice(bindInfo);

                // The new device was appended, so its index is size - 1. For example, with two
                // devices already stored, the new one is selected at index 2.
                mineFt.deviceDataHolder.setSelectedIndex(mineFt.deviceDataHolder.getDevices().size() - 1);
                // Copies the parsed id and key onto whichever entry the holder now reports as
                // selected, which is the one chosen just above.
                mineFt.deviceDataHolder.getSelectedDevice().setBlueId(bindInfo.getBlueId());
                mineFt.deviceDataHolder.getSelectedDevice().setBlueKey(bindInfo.getBlueKey());
                // Keeps the adapter's check mark on the same index as the holder. The adapter does
                // not redraw until notifyDataSetChanged is called on the next line.
                mineFt.deviceAdapter.setSelectedIndex(mineFt.deviceDataHolder.getDevices().size() - 1);
                mineFt.deviceAdapter.notifyDataSetChanged();
                // Saved only after the selection and Bluetooth fields are set, so the stored state
                // includes them.
                mineFt.deviceDataHolder.save();

                // Set before the Bluetooth client is rebound to the new device.
                mineFt.mainActivity.setPendingRestore(true);
                // a link to another bike is dropped first, as DeviceItemClickListener does
                if (mineFt.bluetoothClient.isConnecting())
                    mineFt.bluetoothClient.unbind();
                //保存蓝牙名称和密钥
                mineFt.bluetoothClient.bind("YL " + bindInfo.getBlueId(), bindInfo
                        .getBlueKey());
                // Stored under the key "buleId" exactly as written, so any code reading it must
                // use the same spelling.
                PreferencesUtils.putString(mineFt.getActivity(), "buleId", bindInfo.getBlueId());
                ToastUtil.show(mineFt.getActivity(), mineFt
                        .getResources().getString(R.string.bind_success));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Only this error code gets its own message. Any other failure code shows nothing and
            // goes straight to the cleanup below.
            if (netInfo.getErrorCode().equals("002002"))
                ToastUtil.show(mineFt.getActivity(), mineFt.getString(R.string.has_been_bound_by_others));

        }
        // Reached on every path except the early return for a missing "result", which does the
        // same two steps itself.
        mineFt.mainActivity.dismissLoadingDialog();

        NetRequestBuilder.getInstance(mineFt.getActivity())
                .cancel(mineFt.scanSubscription);
    }
}
