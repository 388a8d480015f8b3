/* Stand-in for the Unicom one-click login SDK's WrLib (not served here; the real one reads the SDK's
 * client key from its native library). No such key exists for this build: it answers null, and
 * WrOnekeyLoginSdk.init reports "params is error". */
package com.unicom.woreader.onekeylogin.sdk;

public class WrLib {

    public static String getClientKey() {
        return null;
    }
}
