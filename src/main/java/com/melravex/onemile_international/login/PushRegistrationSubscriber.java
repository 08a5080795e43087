/*
 * Handles the server's reply to a push registration. When the reply parses into a Result with
 * success set, it marks PushRegistrar.initialized, clears the loop's pending flag and unsubscribes
 * the request. Errors are only logged, which leaves the flag pending so the loop tries again.
 */
package com.melravex.onemile_international.login;

import android.text.TextUtils;

import com.melravex.communal.library.module.network.MelraVexNetInfo;
import com.melravex.onemile_international.entity.Result;
import com.melravex.onemile_international.permission2.JsonParser;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Subscriber;

class PushRegistrationSubscriber extends Subscriber {
    final PushRegistrationTask task;
    final String registrationId;

    PushRegistrationSubscriber(PushRegistrationTask pushRegistrationTask, String registrationId) {
        this.task = pushRegistrationTask;
        this.registrationId = registrationId;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        LogUtil.print("PushRegIdTask_ERROR", String.valueOf(th.getMessage()));
    }

    @Override
    public void onNext(Object obj) {
        handleInfo((MelraVexNetInfo) obj);
    }

    public void handleInfo(MelraVexNetInfo melraVexNetInfo) {
        if (!TextUtils.isEmpty(melraVexNetInfo.getResult().toString())) {
            // Parses the string form of the whole response, not only its result field.
            Result result = JsonParser.fromJson(melraVexNetInfo.toString(), Result.class);
            if (result != null && result.success) {
                LogUtil.print("PushRegIdTask", registrationId + "");
                LogUtil.print("PushRegIdTask", result.success);
                PushRegistrar.initialized = true;
                // Once pending is false, the worker goes back to waiting after its current pass
                // instead of calling process again.
                this.task.registrar.pushTask.clearPending();
                this.task.registrar.pushSubscription.unsubscribe();
            }
        }
    }
}
