/*
 * Owns the push-registration worker loop and the API client it uses. PushRegistrationTask stores
 * pushSubscription here, and PushRegistrationSubscriber cancels it. The loop thread starts as soon
 * as this object is built, and stop ends it.
 */
package com.melravex.onemile_international.login;

import com.melravex.communal.library.module.network.NetClient;
import com.melravex.communal.library.module.network.NetClientFactory;
import com.melravex.onemile_international.activity.AppLoader;

import retrofit2.Retrofit;

import rx.Subscription;

public class PushRegistrar {
    private NetClient cachedClient;
    final NetClient apiClient = NetClientFactory.create(AppLoader.getInstance().getApplicationContext(), "https://api.backend.example:8082/");
    public BackgroundLoop pushTask = new PushRegistrationTask(this);
    private Retrofit retrofit;
    Subscription pushSubscription;
    /**
     * Static; PushRegistrationSubscriber sets it true after a successful registration, and nothing
     * shown resets it.
     */
    public static boolean initialized = false;

    public void stop() {
        this.pushTask.stop();
    }
}
