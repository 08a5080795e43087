package com.melravex.onemile_international.permission2;

import android.util.Log;

/**
 * App log. Every form takes a tag and any value, which is logged as its String.valueOf text.
 */
public class LogUtil {

    public static void d(String tag, Object msg) {
        // A null message is logged as the text "null"; d, debug, log and print differ only in
        // name.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void log(String tag, Object msg) {
        d(tag, msg);
    }

    public static void print(String tag, Object msg) {
        d(tag, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        i(tag, msg);
    }

    /**
     * Takes no throwable, so no stack trace is logged.
     */
    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
