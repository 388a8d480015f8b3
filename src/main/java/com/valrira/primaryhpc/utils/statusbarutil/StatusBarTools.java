package com.valrira.primaryhpc.utils.statusbarutil;

import android.content.Context;

public class StatusBarTools {

    /**
     * The system status bar height in px, or 0 if the system does not tell it.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
