package com.melravex.onemile_international.permission2;

/**
 * Preference keys of the last weather shown, and the share title.
 */
public class AppConstants {
    /**
     * These preference keys must stay as they are, or values saved under the old names are no
     * longer found.
     */
    public static final String WEATHER_CODE = "weather_code";
    public static final String WEATHER_TEXT = "weather_text";
    public static final String WEATHER_TEMPERATURE = "weather_temperature";
    public static final String SHARE_TITLE = "一英里";
}
