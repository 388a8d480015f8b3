/* Stand-in for the Unicom one-click login SDK's ThirdKey (not served here): the app's credentials
 * for the carrier's login service. None exist for this build, so they are empty, and the requests
 * that need them fail. */
package com.unicom.woreader.onekeylogin.constant;

public class ThirdKey {
    public static final String ONEKEY_APPID = "";
    public static final String ONEKEY_SECRET = "";
    public static final String ONEKEY_RSAPUBKEY = "";
}
