package com.melravex.communal.library.date;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private preferences file shared by the whole app; put/get are the short names of
 * putString/getString.
 */
public class PreferenceHelper {
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        // The application context keeps the helper from holding an activity. Every instance reads
        // the same "communal_prefs" file.
        prefs = context.getApplicationContext().getSharedPreferences("communal_prefs", Context.MODE_PRIVATE);
    }

    /**
     * A light handle on the file; the system keeps the file's contents cached.
     */
    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a get right after already sees the new
        // value.
        prefs.edit().putString(key, value).apply();
    }

    public String get(String key, String def) {
        return getString(key, def);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply writes in the background here too.
        prefs.edit().putInt(key, value).apply();
    }
}
