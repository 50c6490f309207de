/*
 * Turns one text value into Base64 RSA ciphertext, parsing the embedded X.509 public key anew on
 * every call and encrypting the value's UTF-8 bytes as a single block.
 */
package com.telsalin.color.assistant.common;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts form values with the app's RSA public key (the server holds the private key).
 */
public class RsaUtil {
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvq1fJ44WD0P7fKD7JnnSiUgmFXLJBMBrqxBJz6lTU8QLF3HTWJeBQsuolKujVewxhtLvBmEygYE1sH8AKsM6pNb45ZMtv/+wGshAF3qeiijWW6XmnQH3HPMUtEiIUzN/yUwMnRr0xRXEnwBeux6CUeEcP4jrrzlBX1JWiOxXCmDpbt3vdCjP5MzHDZUQglNkWpGz7CYIDzKsbv5zRMa+ZhvAvO96Cr821cnY4nlnEV26Z3mMx6oGFu5jrP3Ks6vPMIbXpemDfXgq2Ltcz3KzPXgTBdfr4HmAugONVPw5DBzkmZviS1JmKcKXKPjW6MUK7KqputNz/vgHQ0xi++HYMQIDAQAB";

    /** RSA/ECB/PKCS1Padding, Base64 without line breaks; "" when the value cannot be encrypted. */
    public static String encrypt(String value) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding is random, so the same value gives different text each time; a
            // null value, or one longer than the key size less 11 bytes, throws and ends in the
            // catch.
            return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
