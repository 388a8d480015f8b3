/* Stand-in for the NetEase quick-login SDK (not served here; the real one asks the carrier's
 * gateway, over the mobile data network, for the phone number and a login token). No carrier
 * network can be reached from here, so every pre-fetch and token request fails through the caller's
 * listener, on the main thread, and the caller's fallback runs. */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {

    private static final String NO_CARRIER = "carrier gateway not reachable (no mobile data network)";

    private static QuickLogin instance;

    private final String businessId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private QuickLogin(String businessId) {
        this.businessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null || !String.valueOf(businessId).equals(String.valueOf(instance.businessId))) {
            instance = new QuickLogin(businessId);
        }
        return instance;
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetMobileNumberError("", NO_CARRIER);
            }
        });
    }

    public void onePass(final QuickLoginTokenListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenError("", NO_CARRIER);
            }
        });
    }
}
