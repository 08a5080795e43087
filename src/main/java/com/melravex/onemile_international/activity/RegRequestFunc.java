/*
 * Last stage of the txComfirm chain. It sends the parameter map from RegParamsMapper, held here in
 * responseInfo, to register when regType is 1 and to resetPassword for any other value, including
 * the default 0.
 */
package com.melravex.onemile_international.activity;

import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.MelraVexNetInfo;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

class RegRequestFunc implements Func1<HashMap<String, String>, Observable<MelraVexNetInfo>> {
    final RegActivity activity;
    final NetClient requestLoader;

    RegRequestFunc(RegActivity activity, NetClient requestLoader) {
        this.activity = activity;

        this.requestLoader = requestLoader;
    }

    @Override
    public Observable<MelraVexNetInfo> call(HashMap<String, String> responseInfo) {
        return request(responseInfo);
    }

    public Observable<MelraVexNetInfo> request(HashMap<String, String> responseInfo) {
        if(activity.regType == 1){
            return requestLoader.register(responseInfo);
        }else {
            return requestLoader.resetPassword(responseInfo);
        }
    }
}
