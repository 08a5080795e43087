package com.melravex.onemile_international.utils;

import android.content.Context;

/**
 * Held by MainActivity for its lifetime; it keeps the application context.
 */
public class ServiceHelper {
    private final Context context;

    public ServiceHelper(Context context) {
        // The application context, so holding this for long does not keep an activity alive.
        this.context = context.getApplicationContext();
    }
}
