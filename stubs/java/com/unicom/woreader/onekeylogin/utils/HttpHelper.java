/* Stand-in for the Unicom one-click login SDK's HttpHelper (not served here; the real one checks the
 * client id and secret with the SDK maker's identify service). That service can't be reached from
 * here, so every request is answered, on the main thread, with the SDK's failure reply
 * {"code":"9999","message":...}, and the caller reports the failure. */
package com.unicom.woreader.onekeylogin.utils;

import android.os.Handler;
import android.os.Looper;

import com.unicom.woreader.onekeylogin.http.HttpCallBack;
import com.unicom.woreader.onekeylogin.http.IdentifyReq;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

    private static final HttpHelper INSTANCE = new HttpHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public void sendReq(IdentifyReq req, final HttpCallBack callBack) {
        final JSONObject reply = new JSONObject();
        try {
            reply.put("code", "9999");
            reply.put("message", "identify service not reachable for client " + req.getClientId());
        } catch (JSONException e) {
            // put with a non-null key and a plain value does not throw
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(reply.toString());
            }
        });
    }
}
