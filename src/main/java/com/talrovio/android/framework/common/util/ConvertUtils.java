/*
 * Static helpers for converting between dp and px with the screen density, and for telling
 * tablet-sized screens from phones.
 */
package com.talrovio.android.framework.common.util;

import android.content.Context;
import android.content.res.Configuration;

public class ConvertUtils {

    private ConvertUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel; for example 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse; for example 5px at density 1.5 gives 3.33 + 0.5 = 3.83, so 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * A pad is a screen of size large or more.
     */
    public static boolean isPad(Context context) {
        // The mask keeps only the size bits of screenLayout; the size constants rise from small to
        // xlarge, so a test of at least large covers both large and xlarge.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
