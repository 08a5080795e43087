package com.melravex.onemile_international.permission2;

import java.text.DecimalFormat;

/**
 * Number texts for trip figures: at most one decimal (distance, time, energy) or two (detail
 * values). Trailing zeros are dropped, e.g. 2.50 shows as 2.5 and 3.0 as 3.
 */
public class DistanceFormatter {

    public static String format(double value) {
        // "#0" keeps the leading zero (0.5, not .5); rounding is half-even, so 0.25 shows as 0.2;
        // the separator follows the device locale.
        return new DecimalFormat("#0.#").format(value);
    }

    public static String formatDecimal(double value) {
        return new DecimalFormat("#0.##").format(value);
    }

    public static String formatEnergy(double value) {
        return format(value);
    }
}
