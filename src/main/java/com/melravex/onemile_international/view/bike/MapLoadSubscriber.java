/*
 * Receives the repair-station list from an Rx request and passes it to the map fragment. onNext
 * hands the list to showStations and then closes the loading dialog. onError logs the message,
 * shows a toast and closes the dialog.
 */
package com.melravex.onemile_international.view.bike;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.onemile_international.entity.RepairPoint;
import com.melravex.onemile_international.permission2.LogUtil;

import java.util.List;

import rx.Subscriber;

class MapLoadSubscriber extends Subscriber {
    final DetectRepairMapFt fragment;

    MapLoadSubscriber(DetectRepairMapFt fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.debug("info", e.getMessage());
        ToastUtil.show(fragment.getActivity(), "加载失败,请稍后再试!");
        fragment.mainActivity.dismissLoadingDialog();
    }

    @Override
    public void onNext(Object o) {
        // The cast to List<RepairPoint> happens here, before handleResult's try, so a value of
        // another type is not routed to onError by that catch.
        handleResult((List<RepairPoint>) o);
    }

    public void handleResult(List<RepairPoint> data) {
        try {
            // If showStations throws, the dismiss call after it is skipped, so the catch ends the
            // load as onError does.
            fragment.showStations(data);
            fragment.mainActivity.dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }
}
