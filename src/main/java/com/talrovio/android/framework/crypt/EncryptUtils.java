package com.talrovio.android.framework.crypt;

import android.util.Base64;

import com.talrovio.android.framework.common.util.LogUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private EncryptUtils() {
    }

    /**
     * HMAC-SHA256 of data with key, as lowercase hex (PHP hash_hmac('sha256', data, key)).
     * An empty key is a key of zero bytes, which HMAC pads with zeros to the block size;
     * SecretKeySpec refuses an empty array, so the padded form is given.
     */
    public static String SHA256(String data, String key) {
        try {
            byte[] keyBytes = key == null || key.isEmpty()
                    ? new byte[64] : key.getBytes(StandardCharsets.UTF_8);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
            return toHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtils.e("SHA256 Exception: " + e.getMessage());
            return "";
        }
    }

    /**
     * MD5 of the UTF-8 bytes, as 32 lowercase hex characters.
     */
    public static String MD5(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtils.e("MD5 Exception: " + e.getMessage());
            return "";
        }
    }

    /**
     * Base64 of the UTF-8 bytes on one line; null gives null.
     */
    public static String toBase64fromString(String data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
