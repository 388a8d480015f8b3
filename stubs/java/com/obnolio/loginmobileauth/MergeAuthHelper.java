/* Stand-in for the operator-auth SDK's MergeAuthHelper (not served here; the real one asks the
 * carrier's gateway, over the mobile data network, for a login token, showing AspLoginActivity).
 * The page look it is given goes to AuthManager's LoginConfig, which AspLoginActivity reads. No
 * carrier network can be reached from here, so init and getLogin fail through the caller's listener
 * on the main thread, and the caller's fallback runs. */
package com.obnolio.loginmobileauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obnolio.loginmobileauth.View.UIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import core.AuthManager;
import resources.LogHelper;
import ui.LoginConfig;

public class MergeAuthHelper {

    private static final String TAG = "MergeAuthHelper";
    /** Result code for "no usable carrier network"; 0 would mean success. */
    private static final int NO_CARRIER_NETWORK = 1;
    /** Result code for missing app keys. */
    private static final int NO_APP_KEYS = 2;

    private static MergeAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MergeAuthHelper getInstance() {
        if (instance == null) {
            instance = new MergeAuthHelper();
        }
        return instance;
    }

    /** Timeouts (ms) of the gateway requests; no gateway request is made here, so none applies. */
    public void setTimeout(int prefetchTimeout, int loginTimeout, int overallTimeout) {
    }

    public void setAuthUIConfig(UIConfig uiConfig) {
        AuthManager.getInstance().setLoginConfig(new LoginConfig(uiConfig));
    }

    public void init(Context context, String appId, String appKey, final MergeAuthInterface.InitListener listener) {
        final int code = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? NO_APP_KEYS : NO_CARRIER_NETWORK;
        LogHelper.logError(TAG, "init failed, code " + code);
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.initResult(code);
                }
            });
        }
    }

    public void getLogin(final MergeAuthInterface.TokenListener listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", NO_CARRIER_NETWORK);
            result.put("resultDesc", "carrier gateway not reachable (no mobile data network)");
        } catch (JSONException e) {
            // put with a non-null key and a plain value does not throw
        }
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.getToken(result);
                }
            });
        }
    }

    /** Closes the operator login page; this stand-in never opens it, so there is nothing to close. */
    public void quitAuthActivity() {
    }
}
