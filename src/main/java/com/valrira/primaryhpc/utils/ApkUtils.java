/*
 * Checks whether an app is installed by asking the PackageManager for its application info; an
 * empty name, or a NameNotFoundException, counts as not installed.
 */
package com.valrira.primaryhpc.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ApkUtils {

    /**
     * true when an app with the package name is installed.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
