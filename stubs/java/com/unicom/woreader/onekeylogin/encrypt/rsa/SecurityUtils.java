/* Stand-in for the Unicom one-click login SDK's SecurityUtils (not served here): RSA encryption
 * (RSA/ECB/PKCS1Padding) of a text under a Base64 X.509 public key, as lower-case hex. */
package com.unicom.woreader.onekeylogin.encrypt.rsa;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SecurityUtils {

    /** Throws when the key is empty or not a valid RSA public key. */
    public static String encrypt(String publicKeyBase64, String plain) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        StringBuilder sb = new StringBuilder();
        for (byte b : cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
