// Stand-in for the Umeng share SDK's log helper (not served by any registry here): writes to the
// Android log.
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
