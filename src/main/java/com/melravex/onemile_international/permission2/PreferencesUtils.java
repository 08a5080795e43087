/*
 * Typed get and put wrappers over one private SharedPreferences file. Every put writes
 * synchronously with commit() and returns whether the write succeeded; every get supplies a fixed
 * default for a missing key (empty string, 0, false, 0L, 0.0f, or true for getBooleanDefaultTrue).
 */
package com.melravex.onemile_international.permission2;

import android.content.Context;

/**
 * 保存设置
 */
public class PreferencesUtils {
    /**
     * Shared by all methods; renaming it makes previously stored values unreachable.
     */
    private static final String prefsName = "OneMile_sp";

    public static boolean putString(Context context, String key, String value) {
        // commit() blocks until the value is written and returns false on failure, unlike apply().
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).commit();
    }

    public static boolean putLong(Context context, String key, long value) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putLong(key, value).commit();
    }

    public static boolean putFloat(Context context, String key, float value) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putFloat(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // Reading a key stored with another type throws ClassCastException, as with any
        // SharedPreferences getter.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt(key, 0);
    }

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }


    public static boolean getBooleanDefaultTrue(Context context, String key) {
        // Uses the same key space as getBoolean; only the missing-key default differs, so an unset
        // flag reads true here and false there.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean(key, true);
    }

    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getLong(key, 0);
    }

    public static float getFloat(Context context, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getFloat(key, 0.0F);
    }
}
