/*
 * First stage of the txComfirm chain. It turns the start tick into the NetClient's fetchKey
 * observable, whose result RegParamsMapper reads as the encryption key. The tick value itself
 * plays no part; flatMap subscribes to the returned observable once per tick.
 */
package com.melravex.onemile_international.activity;

import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.MelraVexNetInfo;

import rx.Observable;
import rx.functions.Func1;

class RegNetworkFunc implements Func1<Long, Observable<MelraVexNetInfo>> {
    final RegActivity activity;
    final NetClient requestLoader;

    RegNetworkFunc(RegActivity activity, NetClient requestLoader) {
        this.activity = activity;
        this.requestLoader = requestLoader;
    }

    @Override
    public Observable<MelraVexNetInfo> call(Long aLong) {
        return requestNetwork(aLong);
    }

    public Observable<MelraVexNetInfo> requestNetwork(Long aLong) {
        return requestLoader.fetchKey();
    }
}
