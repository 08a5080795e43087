/*
 * One registration attempt per call to process. It initialises the push service if it is not
 * connected, reads its registration id and, if there is one, sends it through the registrar's API
 * client. While the loop stays pending, each pass then sleeps ten seconds, so attempts repeat
 * about every ten seconds until PushRegistrationSubscriber clears the flag or stop is called.
 */
package com.melravex.onemile_international.login;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melravex.onemile_international.activity.AppLoader;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class PushRegistrationTask extends BackgroundLoop {
    final PushRegistrar registrar;

    PushRegistrationTask(PushRegistrar pushRegistrar) {
        this.registrar = pushRegistrar;
    }

    @Override
    public void process(Object obj) {
        try {
            LogUtil.print("PushRegIdTask", "PushRegIdTask");
            if (!JPushInterface.getConnectionState(AppLoader.getInstance().getApplicationContext())) {
                JPushInterface.init(AppLoader.getInstance().getApplicationContext());
            }
            LogUtil.print("PushRegIdTaskIsConnectionState", JPushInterface.getConnectionState(AppLoader.getInstance().getApplicationContext()) + "");
            String registrationID = JPushInterface.getRegistrationID(AppLoader.getInstance().getApplicationContext());
            // An empty id sends nothing this pass, but the sleep below still runs, so the next
            // attempt comes ten seconds later.
            if (!TextUtils.isEmpty(registrationID)) {
                // Each attempt replaces pushSubscription, so the subscriber's unsubscribe acts on
                // the latest request.
                this.registrar.pushSubscription = this.registrar.apiClient.registerPush(registrationID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PushRegistrationSubscriber(this, registrationID));
            }
        } catch (Exception e) {
        }
        if (this.registrar.pushTask.isPending()) {
            try {
                // An interrupt from stop ends this sleep early, and the exception is swallowed.
                Thread.sleep(10000);
            } catch (Exception e2) {
            }
            // Still pending: LoopThread calls process again, so the retries do not deepen the stack.
        }
    }
}
