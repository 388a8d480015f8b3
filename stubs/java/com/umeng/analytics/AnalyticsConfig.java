/* Stand-in for the Umeng analytics SDK's AnalyticsConfig (not served here): answers the app's
 * distribution channel from the manifest's <meta-data android:name="UMENG_CHANNEL">, else from the
 * system property "UMENG_CHANNEL", else the build's flavor name. */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AnalyticsConfig {

    private static final String KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "HuaWeiStore";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(KEY) != null) {
                String channel = String.valueOf(info.metaData.get(KEY));
                if (!TextUtils.isEmpty(channel)) {
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to the setting below
        }
        return System.getProperty(KEY, DEFAULT_CHANNEL);
    }
}
