package com.melravex.communal.library.date;

/**
 * Debug log under another name; writes through LogHelper.
 */
public class DebugLogger {

    public static void debug(String tag, String msg) {
        // Same output as LogHelper.log with the same arguments.
        LogHelper.log(tag, msg);
    }
}
