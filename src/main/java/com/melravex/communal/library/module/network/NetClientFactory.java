/*
 * Builds Retrofit NetClient proxies over one static OkHttpClient whose cookie jar keeps a single
 * cookie list for every host. Each response's cookies replace stored ones of the same name, and
 * each request carries the whole list, so a session cookie set by login goes with every later call
 * from any NetClient built here.
 */
package com.melravex.communal.library.module.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 NetClient。所有地址都是同一个服务器，共用一个 OkHttpClient，登录会话 cookie 对各地址通用。
 */
public class NetClientFactory {

    /**
     * Guarded by its own lock because OkHttp may call the jar from several threads at once.
     */
    private static final List<Cookie> sessionCookies = new ArrayList<>();

    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    synchronized (sessionCookies) {
                        for (Cookie cookie : cookies) {
                            // Walks backwards so that removing by index doesn't skip the entry
                            // that slides into the freed slot.
                            for (int i = sessionCookies.size() - 1; i >= 0; i--) {
                                if (sessionCookies.get(i).name().equals(cookie.name())) {
                                    sessionCookies.remove(i);
                                }
                            }
                            sessionCookies.add(cookie);
                        }
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    synchronized (sessionCookies) {
                        // Returns a copy, so a request keeps a snapshot that later responses can't
                        // change under it.
                        return new ArrayList<>(sessionCookies);
                    }
                }
            })
            .build();

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    public static NetClient create(Context context, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(NetClient.class);
    }
}
