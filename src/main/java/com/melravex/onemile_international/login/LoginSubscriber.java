/*
 * Handles the encryption-key response started by LoginTask.login and holds the credentials and
 * coordinates for the rest of the login. On success it builds a chain: the key string goes to
 * LoginParamsFunc for the request fields, a request function from NetRequestBuilder sends them,
 * and CacheLoginFunc stores the result. That work runs on the io scheduler, and
 * LoginResultObserver receives the outcome on the main thread. A failed key response or an error
 * reports code 2.
 */
package com.melravex.onemile_international.login;

import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LoginSubscriber implements Observer {
    final LoginTask task;
    final String account;
    final String password;
    final double gpsLongitude;
    final double gpsLatitude;
    final NetClient networkClient;

    LoginSubscriber(LoginTask loginTask, String account, String password, double gpsLongitude, double gpsLatitude, NetClient netClient) {
        this.task = loginTask;
        this.account = account;
        this.password = password;
        this.gpsLongitude = gpsLongitude;
        this.gpsLatitude = gpsLatitude;
        this.networkClient = netClient;
    }

    @Override
    public void onNext(Object obj) {
        handleResponse((MelraVexNetInfo) obj);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        // Code 2 means the key step failed.
        this.task.onLoginResult(2, this.account);
    }

    public void handleResponse(MelraVexNetInfo melraVexNetInfo) {
        if (melraVexNetInfo.isSuccess()) {
            // getAsString throws when the result is a JSON object, array or null, so the key must
            // come back as a primitive.
            Observable.just(melraVexNetInfo.getResult().getAsString()).map(new LoginParamsFunc(this)).flatMap(NetRequestBuilder.getInstance(this.task.context).createRequestFunc(this.networkClient)).flatMap(new CacheLoginFunc(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.task.resultObserver);
        } else {
            LogUtil.print("qwer", "获取加密码失败!");
            this.task.onLoginResult(2, this.account);
        }
    }
}
