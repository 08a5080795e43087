/*
 * Receives the outcome of the login chain on the main thread. A successful response schedules a
 * success report through RetryLoginFunc after 100 ms, and an error reports code 1. Each response
 * cancels the task's subscription through NetRequestBuilder.
 */
package com.melravex.onemile_international.login;

import com.melravex.communal.library.module.network.NetRequestBuilder;
import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.permission2.LogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

class LoginResultObserver implements Observer {
    final LoginTask task;

    LoginResultObserver(LoginTask loginTask) {
        this.task = loginTask;
    }

    @Override
    public void onCompleted() {
        LogUtil.print("RxJava", "onCompleted(),线程id:" + Thread.currentThread().getId());
    }

    @Override
    public void onError(Throwable e) {
        // Code 1 marks an error after the key step; task.account is the value LoginParamsFunc
        // copied at the start of the chain.
        this.task.onLoginResult(1, this.task.account);
        LogUtil.print("RxJava", "onError(),线程id:" + Thread.currentThread().getId() + ",异常:" + e.toString());
    }

    @Override
    public void onNext(Object obj) {
        handleNext((MelraVexNetInfo) obj);
    }

    public void handleNext(MelraVexNetInfo info) {
        LogUtil.print("RxJava", "onNext(),线程id:" + Thread.currentThread().getId());
        // An unsuccessful response reports nothing here, so onLoginResult is not called for it.
        if (info != null && info.isSuccess()) {
            Observable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new RetryLoginFunc(this)).subscribe();
        }
        // Runs for every response, successful or not.
        NetRequestBuilder.getInstance(this.task.context).cancel(this.task.subscription);
    }
}
