package com.melravex.onemile_international.permission2;

import android.util.Log;

/**
 * Logs a caught exception with its stack trace; the caller carries on.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(Throwable e) {
        // The message is the exception's toString; record, report and logError all end here and
        // add nothing.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void record(Throwable e) {
        log(e);
    }

    public static void report(Throwable e) {
        log(e);
    }

    public static void logError(Throwable e) {
        log(e);
    }
}
