package com.melravex.communal.library.date;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; any message is shown as its String.valueOf text.
 */
public class ToastUtil {

    public static void show(Context context, Object msg) {
        // A null msg shows "null". This must run on a thread with a Looper, normally the main one.
        Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
