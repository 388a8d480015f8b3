/* Stand-in for the Unicom one-click login SDK's CommonUtil (not served here): the SIM's carrier and
 * the kind of network connection, read through the Android API. */
package com.unicom.woreader.onekeylogin.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

public class CommonUtil {

    // SIM operator codes (MCC + MNC) of the three mainland carriers.
    private static final List<String> UNICOM = Arrays.asList("46001", "46006", "46009", "46010");
    private static final List<String> MOBILE = Arrays.asList("46000", "46002", "46004", "46007", "46008");
    private static final List<String> TELECOM = Arrays.asList("46003", "46005", "46011", "46012");

    /** 1 China Unicom, 2 China Mobile, 3 China Telecom, 0 no ready SIM or another carrier. */
    public static int getOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return 0;
        }
        String code = tm.getSimOperator();
        if (UNICOM.contains(code)) {
            return 1;
        } else if (MOBILE.contains(code)) {
            return 2;
        } else if (TELECOM.contains(code)) {
            return 3;
        }
        return 0;
    }

    /** The carrier code of getOperators as text. */
    public static String getOperator(Context context) {
        return String.valueOf(getOperators(context));
    }

    /** 2 Wi-Fi, 1 mobile data, 0 no connection. */
    public static int checkNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }
}
