package com.valrira.primaryhpc.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class MIUIUtils {

    /**
     * true when the system property ro.miui.ui.version.name is set, i.e. the device runs MIUI.
     */
    public static boolean isMIUI() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.miui.ui.version.name"));
        } catch (Exception e) {
            return false;
        }
    }
}
