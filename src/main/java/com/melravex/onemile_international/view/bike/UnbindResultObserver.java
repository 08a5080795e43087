/*
 * Reports the outcome of an unbind request. Each response or error closes the loading dialog and
 * shows a success or failure toast from string resources.
 */
package com.melravex.onemile_international.view.bike;

import android.util.Log;

import com.melravex.communal.library.date.ToastUtil;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.R;

import rx.Observer;

class UnbindResultObserver implements Observer {
    final DetectRepairFt fragment;

    UnbindResultObserver(DetectRepairFt ft) {
        fragment = ft;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A stream error shows the same failure text as an unsuccessful response.
        fragment.mainActivity.dismissLoadingDialog();
        ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.factory_unbind_failed));
    }

    @Override
    public void onNext(Object o) {
        handleUnbindResult((MelraVexNetInfo) o);
    }

    public void handleUnbindResult(MelraVexNetInfo unbindInfo) {
        // The whole response is logged under the DetectRepairFt tag before the success check, so
        // failed responses are logged too.
        Log.i("DetectRepairFt", unbindInfo.toString());
        fragment.mainActivity.dismissLoadingDialog();
        if (unbindInfo.isSuccess()) {
            ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.factory_unbind_suceess));
        } else {
            ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.factory_unbind_failed));
        }
    }
}
