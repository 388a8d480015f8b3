/*
 * Holds two process-wide flags: whether the build is debuggable and whether debug addresses are in
 * use. Both read false until syncIsDebug or setDebugUrl sets them.
 */
package com.valrira.primaryhpc.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class APPUtils {
    /**
     * 是否为debug
     */
    private static Boolean debugCache;
    private static Boolean debugUrlFlag;

    /**
     * 当前是否为测试包
     */
    public static boolean isDebug() {
        return debugCache == null ? false: debugCache.booleanValue();
    }

    /**
     * 当前是否为测试地址
     */
    public static boolean isDebugUrl() {
        return debugUrlFlag == null ? false: debugUrlFlag.booleanValue();
    }

    /**
     * 设置当前地址是否为测试用地址
     */
    public static void setDebugUrl(boolean flag) {
        debugUrlFlag = Boolean.valueOf(flag);
    }

    /**
     * 根据应用的debuggable标志同步是否为测试包
     */
    public static void syncIsDebug(Context context) {
        // The body runs only on the first call in the process, so later calls change nothing.
        if (debugCache == null) {
            debugCache = Boolean.valueOf(
                    context.getApplicationInfo() != null &&
                            (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            // Seeds the address flag from the build flag and overwrites any value set earlier
            // through setDebugUrl. A later setDebugUrl call still overrides it.
            debugUrlFlag = debugCache;
        }
    }
}
