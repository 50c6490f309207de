/*
 * Computes HMAC-SHA256 over a string's UTF-8 bytes and renders the 32-byte result as 64 lower-case
 * hex characters.
 */
package com.telsalin.color.assistant.common;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the "data" text of a server reply: HMAC-SHA256 with the key shared with the server, as
 * lower-case hex. The server signs its replies with this same routine.
 */
public class SignUtil {
    private static final String SIGN_KEY = "color-assistant-sign-key";

    public static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                // A byte given to %02x prints as two unsigned digits: -1 becomes "ff" and 10
                // becomes "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Unlike in RsaUtil, a failure here, null data included, is thrown instead of being
            // turned into an empty value.
            throw new IllegalStateException(e);
        }
    }
}
