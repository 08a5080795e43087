// Stand-in for the Baidu map SDK's SDKInitializer (the Baidu SDKs are not served by any registry
// here). It keeps the application context for the other Baidu stand-ins (e.g. the search one).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
