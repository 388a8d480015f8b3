/* Stand-in for the Unicom one-click login SDK's IHttpCallback (not served here): receives a reply
 * body. */
package com.unicom.woreader.onekeylogin.sdk;

public interface IHttpCallback {
    void onResponse(String response);
}
