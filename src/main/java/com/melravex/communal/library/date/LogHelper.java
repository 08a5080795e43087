package com.melravex.communal.library.date;

import android.util.Log;

/**
 * Debug log of the library; DebugLog and DebugLogger write through it.
 */
public class LogHelper {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into "null", which Log.d would not accept.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }
}
