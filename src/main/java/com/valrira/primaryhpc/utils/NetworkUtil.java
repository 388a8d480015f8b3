/*
 * Classifies the device's active network into a small int code from ConnectivityManager's active
 * network info.
 */
package com.valrira.primaryhpc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private static final int NETTYPE_NONE = -1;
    private static final int NETTYPE_WIFI = 1;
    private static final int NETTYPE_MOBILE = 2;

    /**
     * The kind of the active connection: -1 none, 1 wifi, 2 any other (mobile data and the like).
     */
    public static int GetNetype(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like no network, so callers get -1 instead of an exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETTYPE_WIFI;
        }
        return NETTYPE_MOBILE;
    }
}
