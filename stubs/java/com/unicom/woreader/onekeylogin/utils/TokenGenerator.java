/* Stand-in for the Unicom one-click login SDK's TokenGenerator (not served here): packs a carrier's
 * login result into the one token string the app sends to its server: the JSON
 * {"type":..,"token":..,"appId":..,"operatorToken":..} (null parts left out) in lower-case hex. Type
 * "0" is Unicom, "1" the operator-auth SDK, "2" NetEase quick login. */
package com.unicom.woreader.onekeylogin.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class TokenGenerator {

    public static String buildToken(String token, String appId, String operatorToken, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.putOpt("token", token);
            json.putOpt("appId", appId);
            json.putOpt("operatorToken", operatorToken);
        } catch (JSONException e) {
            // putOpt with non-null keys does not throw
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : json.toString().getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
