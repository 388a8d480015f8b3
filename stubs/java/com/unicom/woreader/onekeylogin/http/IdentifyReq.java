/* Stand-in for the Unicom one-click login SDK's IdentifyReq (not served here): the client id and
 * secret that HttpHelper checks with the SDK's identify service. */
package com.unicom.woreader.onekeylogin.http;

public class IdentifyReq {

    private String clientId;
    private String clientSecret;

    public void setField(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getClientId() {
        return clientId;
    }
}
