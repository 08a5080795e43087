/*
 * Stand-in for the MobTech SMS SDK (cn.smssdk, not served by any registry). A code request goes to the SMS outbox of
 * the app server stand-in (com.melravex.stubs.server.AppServer), which keeps the code that user/commitPhone checks;
 * the registered EventHandlers then hear how it went.
 */
package cn.smssdk;

import android.content.Context;

import com.melravex.stubs.server.AppServer;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;

    private static final List<EventHandler> handlers = new ArrayList<>();

    /** The stand-in gateway needs no account, so the key and secret are not checked. */
    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** Sends a verification code by SMS to country + phone. */
    public static void getVerificationCode(String country, String phone) {
        AppServer.sendSms(country, phone);
        List<EventHandler> current;
        synchronized (SMSSDK.class) {
            current = new ArrayList<>(handlers);
        }
        // Always reports success, on the calling thread, before returning. The SDK reports later,
        // from its own thread.
        for (EventHandler handler : current) {
            handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
        }
    }
}
