package com.melravex.communal.library.date;

/**
 * Debug log of any value, as its String.valueOf text.
 */
public class DebugLog {

    public static void log(String tag, Object msg) {
        // A null msg is logged as the text "null".
        LogHelper.log(tag, String.valueOf(msg));
    }
}
