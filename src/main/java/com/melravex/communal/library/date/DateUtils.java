package com.melravex.communal.library.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts.
 */
public class DateUtils {

    /**
     * The current time in the given pattern, e.g. "yyyyMMddHHmmss" gives 20240131235959.
     */
    public static String formatNow(String pattern) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
