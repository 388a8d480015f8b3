package com.valrira.primaryhpc.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

public class PhoneInfoUtils {

    /**
     * The app's versionName, or "" if the package manager cannot tell it.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Device and app facts appended to feedback: maker, model, Android release and app version.
     */
    public static String getPhoneInfo(Context context) {
        return "手机品牌:" + Build.MANUFACTURER
                + "\n手机型号:" + Build.MODEL
                + "\n系统版本:Android " + Build.VERSION.RELEASE
                + "\n应用版本:" + getAppVersionName(context);
    }

    /**
     * true on large and extra-large screens.
     */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
