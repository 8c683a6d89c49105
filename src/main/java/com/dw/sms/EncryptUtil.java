package com.dw.sms;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digests for the SMS gateway's request.
 */
public class EncryptUtil {

    /**
     * MD5 of the text's UTF-8 bytes as 32 upper-case hex digits (the request's sig).
     */
    public String md5Digest(String src) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff keeps the value in 0..255, so byte -1 gives "FF".
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Base64 of the text's UTF-8 bytes, on one line (the Authorization header).
     */
    public String base64Encoder(String src) {
        // NO_WRAP keeps line breaks out of the header value.
        return Base64.encodeToString(src.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
