/*
 * Handles the track-path reply for the detail screen. A success hands the raw JSON to the
 * fragment's pathLoader worker, a failed reply calls requestTrack again, and a request error only
 * shows a toast.
 */
package com.melravex.onemile_international.view.bike;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observer;

class TrajectoryDetailRouteObserver implements Observer {
    final TrajectoryDetailFt fragment;

    TrajectoryDetailRouteObserver(TrajectoryDetailFt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleResult((MelraVexNetInfo) o);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.show(fragment.getActivity(), "请求轨迹路径数据失败!");
    }

    public void handleResult(MelraVexNetInfo info) {
        LogUtil.debug("qwer", info.toString());
        if (info.isSuccess()) {
            fragment.pathLoader.wakeWith(info.toString());
        } else {
            fragment.requestTrack();
        }
        // Runs after either reply outcome and ends this subscription; onError does not reach it.
        fragment.loadSubscription.unsubscribe();
    }

    @Override
    public void onCompleted() {
    }
}
