/* Stand-in for the Unicom one-click login SDK's HttpCallBack (not served here): receives a reply
 * body. */
package com.unicom.woreader.onekeylogin.http;

public interface HttpCallBack {
    void callBack(String response);
}
