/*
 * Wraps server calls so that a reply carrying the session-expired code leads to a login with the
 * caller's params and one replay of the original call. withLogin does the rewrite,
 * createRequestFunc turns a failed login reply into an error, and request adds io-thread work with
 * main-thread delivery and subscribes the caller's observer. One shared instance is kept, holding
 * no per-request state.
 */
package com.melravex.communal.library.module.network;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 发起需要登录的请求：在 io 线程请求、主线程回调；服务器返回会话失效时，用登录参数重新登录后再请求一次。
 */
public class NetRequestBuilder {

    /** 服务器返回的会话失效错误码 */
    public static final String SESSION_EXPIRED = "000001";

    private static NetRequestBuilder instance;

    /**
     * The context is not used; the first call makes the instance and later calls return it.
     */
    public static synchronized NetRequestBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new NetRequestBuilder();
        }
        return instance;
    }

    /**
     * @param loginParams 登录参数（AppLoader.buildRequestParams()），不是 Map 时不重新登录
     */
    public Subscription request(Observable<MelraVexNetInfo> observable, NetClient client,
                                Observer<MelraVexNetInfo> observer, Object loginParams) {
        return withLogin(observable, client, loginParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The request; when the server answers that the session has expired and login params are
     * given, signs in with them and sends the request once more.
     */
    public Observable<MelraVexNetInfo> withLogin(final Observable<MelraVexNetInfo> observable, final NetClient client,
                                                 final Object loginParams) {
        return observable.flatMap(new Func1<MelraVexNetInfo, Observable<MelraVexNetInfo>>() {
            @Override
            public Observable<MelraVexNetInfo> call(MelraVexNetInfo info) {
                // Retries only when the code equals SESSION_EXPIRED and loginParams is a non-empty
                // Map; any other reply, other errors included, passes straight through.
                if (SESSION_EXPIRED.equals(info.getErrorCode()) && loginParams instanceof Map
                        && !((Map) loginParams).isEmpty()) {
                    // Login must succeed before the original observable is subscribed again, and
                    // the login reply itself is dropped. The replay's answer is returned as it is,
                    // so a second expiry is not retried.
                    return Observable.just((Map<String, String>) loginParams)
                            .flatMap(createRequestFunc(client))
                            .flatMap(new Func1<MelraVexNetInfo, Observable<MelraVexNetInfo>>() {
                                @Override
                                public Observable<MelraVexNetInfo> call(MelraVexNetInfo login) {
                                    return observable;
                                }
                            });
                }
                return Observable.just(info);
            }
        });
    }

    /**
     * 登录请求：登录参数 -> 登录结果；登录失败时以服务器错误码为异常信息结束。
     */
    public Func1<Map<String, String>, Observable<MelraVexNetInfo>> createRequestFunc(final NetClient client) {
        return new Func1<Map<String, String>, Observable<MelraVexNetInfo>>() {
            @Override
            public Observable<MelraVexNetInfo> call(Map<String, String> params) {
                return client.login(params).flatMap(new Func1<MelraVexNetInfo, Observable<MelraVexNetInfo>>() {
                    @Override
                    public Observable<MelraVexNetInfo> call(MelraVexNetInfo info) {
                        // A failed login ends the stream with an Exception whose message is the
                        // server's error code, so the observer's onError gets that code instead of
                        // the expired reply.
                        if (!info.isSuccess()) {
                            return Observable.error(new Exception(info.getErrorCode()));
                        }
                        return Observable.just(info);
                    }
                });
            }
        };
    }

    public void cancel(Subscription subscription) {
        // Null or already-ended subscriptions are ignored, so this can be called unconditionally.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
