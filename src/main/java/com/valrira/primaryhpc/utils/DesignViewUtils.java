package com.valrira.primaryhpc.utils;

import android.support.design.widget.AppBarLayout;

/**
 * Reads an AppBarLayout's state from the offset its OnOffsetChangedListener gets.
 */
public class DesignViewUtils {

    /**
     * true when the app bar is fully expanded.
     */
    public static boolean isAppBarLayoutOpen(int verticalOffset) {
        return verticalOffset >= 0;
    }

    /**
     * true when the app bar is fully collapsed.
     */
    public static boolean isAppBarLayoutClose(AppBarLayout appBarLayout, int verticalOffset) {
        return appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset);
    }
}
