/*
 * Handles the reply to a device GPS request. A successful reply is parsed into the fragment's
 * device and used to plan a route, any other reply shows a toast, and the loading dialog is
 * dismissed either way.
 */
package com.melravex.onemile_international.view.bike;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.entity.SensorData;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.permission2.JsonParser;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observer;

class BikeProtectionGpsObserver implements Observer {
    final BikeProtectionFt fragment;

    BikeProtectionGpsObserver(BikeProtectionFt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes every emitted item is a MelraVexNetInfo; anything else throws
        // ClassCastException here.
        handleResult((MelraVexNetInfo) o);
    }

    @Override
    public void onError(Throwable e) {
        // The toast says fetching the device GPS info failed.
        ToastUtil.show(fragment.getActivity(), "获取设备Gps信息失败");
        fragment.mainActivity.dismissLoadingDialog();
    }

    public void handleResult(MelraVexNetInfo data) {
        fragment.mainActivity.dismissLoadingDialog();
        if (data.isSuccess()) {
            try {
                // Only the JSON's result field is read, and a parse or planRoute failure is only
                // reported, so it does not stop the unsubscribe below.
                fragment.device = JsonParser.parseObject(data.toString(), "result",
                        SensorData.class);
                fragment.planRoute(fragment.device);
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
            fragment.mainActivity.dismissLoadingDialog();
        } else {
            ToastUtil.show(fragment.getActivity(),
                    "未获取到设备最新Gps信息，无法进行导航");
        }
        LogUtil.debug(fragment.getClassName(), data.toString());
        fragment.deviceSubscription.unsubscribe();
    }

    @Override
    public void onCompleted() {
    }
}
