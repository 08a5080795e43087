/*
 * Static helpers used across the app: string checks (empty-like values, regex search, reply
 * prefix, sender prefix up to a full-width colon), toasts gated by one global switch, a network
 * check and a Wi-Fi MAC lookup through system services, a timestamped hash token, and a
 * hex-to-padded-decimal id conversion. The methods share no state except the toast switch, so they
 * can be called in any order.
 */
package com.melravex.onemile_international.permission2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Global switch read on every toast; setToastEnabled(false) silences showLongToast and
     * showShortToast for the whole process until it is set back.
     */
    private static boolean toastEnabled = true;

    public static void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
    }

    /**
     * 是否为空(null、"null"、" "、"")
     *
     * @param s 字符串
     * @return true为空
     */
    public static boolean isEmptyString(String s) {
        // Only these four exact values count as empty; two spaces or "NULL" do not.
        if (s == null || "".equals(s) || " ".equals(s) || "null".equals(s))
            return true;
        return false;
    }

    public static boolean matchesRegex(String input, String pattern) {
        // The pattern is compiled on every call, and find() succeeds on any matching substring, so
        // "b" matches "abc" unless the pattern is anchored.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        return m.find();
    }

    public static boolean isReply(String buff) {
        // True only when the text starts with the marker; a null buff throws.
        if (buff.contains("回复")) {
            if (buff.indexOf("回复") == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static String getSenderPrefix(String text) {
        String result = null;
        try {
            // Keeps everything up to and including the first full-width colon: "A：hi" gives "A：".
            // With no colon, indexOf is -1, so substring(0, 0) returns an empty string; a null
            // text throws, is logged, and null is returned.
            result = text.substring(0, text.indexOf("：") + 1);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return result;
    }

    private static void showToast(Context context, String msg, int length) {
        if (toastEnabled) Toast.makeText(context, msg, length).show();
    }

    public static void showLongToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    // 检测网络连接是否已连接
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // Requires both isConnected() and an explicit CONNECTED state; a null manager or no
            // active network gives false.
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取当前用户的手机的Mac地址
     */
    public static String getMacAddress(Context context) {
        // This initial value is returned whenever the MAC cannot be read: no Wi-Fi service, no
        // connection info, an empty address, or any exception.
        String result = "000000000000";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = (wifi == null) ? null : wifi.getConnectionInfo();
            if (wifiInfo != null) {
                if (TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                    return result;
                } else {
                    // Colons are stripped, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
                    result = wifiInfo.getMacAddress().replace(":", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取签名
     */
    public static String generateToken() {
        StringBuffer sb = new StringBuffer();
        long now = System.currentTimeMillis();
        // The two literals and the current millis are joined with "UZ" separators before hashing.
        sb.append("YOUR_APP_ID")
                .append("UZ")
                .append("YOUR_APP_KEY")
                .append("UZ")
                .append(now);
        String signature = HashUtils.hash(sb.toString());
        // The same timestamp that went into the hash is appended after a dot, giving
        // "<hash>.<millis>".
        signature += "." + now;
        return signature;
    }

    public static String convertHexId(String id, String value) {
        // Only ids beginning with "0" are converted; others are returned unchanged. The value is
        // parsed as hex (an invalid string throws NumberFormatException), and its decimal form is
        // right-padded with zeros to 15 characters: "ff" gives 255 plus twelve zeros,
        // "255000000000000". A decimal form of 15 or more digits gets no padding.
        if (id.startsWith("0")) {
            long did = Long.parseLong(value, 16);
            int length = String.valueOf(did).length();
            String uid = String.valueOf(did);
            for (int i = 0; i < 15 - length; i++) {
                uid += "0";
            }
            return String.valueOf(uid);
        } else {
            return id;
        }
    }
}
