/* Stand-in for the WeChat open SDK's WXAPIFactory (not served here; the real API hands requests to
 * the WeChat app). This is billing: WeChat can't be reached from here, so the API it makes keeps
 * the app id it is registered with and answers false to registerApp, isWXAppInstalled and sendReq,
 * as with WeChat not installed; no payment is ever made. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new UnreachableWXAPI(appId);
    }

    private static class UnreachableWXAPI implements IWXAPI {
        private String appId;

        UnreachableWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(PayReq req) {
            Log.i("IWXAPI", "WeChat is not installed; request for app " + appId + " not sent");
            return false;
        }
    }
}
