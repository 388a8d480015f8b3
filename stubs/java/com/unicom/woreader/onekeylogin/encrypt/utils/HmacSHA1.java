/* Stand-in for the Unicom one-click login SDK's HmacSHA1 (not served here): HMAC-SHA1 of a text
 * under a key, as lower-case hex. */
package com.unicom.woreader.onekeylogin.encrypt.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA1 {

    /** Returns "" when the key is empty or the digest fails. */
    public static String getHmacSHA1_hex(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
