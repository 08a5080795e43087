package com.melravex.communal.library.date;

import android.content.Context;

/**
 * Screen size in pixels and dp conversion, from the context's display metrics.
 */
public class ScreenUtils {

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel. For example, 10 dp at density 2.75 is 27.5,
        // which gives 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
