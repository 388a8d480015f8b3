/*
 * Converts between dp and pixels by multiplying or dividing by the display density; dp2px just
 * calls dip2px.
 */
package com.valrira.primaryhpc.utils;

import android.content.Context;

/**
 * dp and px conversions at the device's display density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 28.
        return (int) (dpValue * density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dp(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}
