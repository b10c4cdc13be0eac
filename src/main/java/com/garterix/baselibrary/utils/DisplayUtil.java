package com.garterix.baselibrary.utils;

import android.content.Context;

/**
 * Density conversion with the given context's display.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
