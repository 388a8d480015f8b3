/*
 * Reads screen size in pixels and the theme's dark primary colour, and makes an activity draw
 * behind its status bar. The status-bar setup uses the API 21 window calls when available and the
 * translucent flag before that.
 */
package com.valrira.primaryhpc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valrira.primaryhpc.R;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The colorPrimaryDark of the theme, or 0 when the theme sets none.
     */
    public static int getDarkColorPrimary(Resources.Theme theme) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a colour resource reference is resolved to its final value, and
        // value.data holds the colour int.
        if (!theme.resolveAttribute(R.attr.colorPrimaryDark, value, true)) {
            return 0;
        }
        return value.data;
    }

    /**
     * Lets the activity's content run under a transparent status bar (translucent before
     * Android 5.0).
     */
    public static void setWindowStatusBarTrasparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag has to be cleared, or setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // the insets steady when bars show or hide.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The window must draw the system bar backgrounds for the transparent colour to apply.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
