package com.melravex.onemile_international.permission2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds with a pattern, in the device's time zone.
 */
public class DateFormatter {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * HH is the 24-hour clock, so 21:05 rather than 9:05.
     */
    public static final String TIME_PATTERN = "HH:mm";

    public static String format(String pattern, long millis) {
        // A new formatter per call, because SimpleDateFormat keeps state and cannot be shared
        // across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
