/*
 * Pins EncryptUtils to known digests: SHA256 with a key gives a 64-hex-character HMAC, and MD5
 * gives the 32-hex-character digest.
 */
package com.talrovio.android.framework;

import static org.junit.Assert.assertEquals;

import com.talrovio.android.framework.crypt.EncryptUtils;

import org.junit.Test;

public class EncryptUtilsTest {

    /** Expected values are PHP/Python hash_hmac('sha256', data, key) and md5. */
    @Test
    public void signIsHmacSha256AndEmptySecretStillSigns() {
        String data = "osdk_conf_id=1&time=1634792220";
        assertEquals("bd33056d95fd48efceb1cee95f326c03874873ebf893f6a48e494156f79c3f61",
                EncryptUtils.SHA256(data, "test_secret"));
        // An empty secret still produces a signature rather than failing.
        assertEquals("48b7f34ad24d716cf75cd7d8009686dec5a44bfb93e499a3c4bfe5ed3195a21c",
                EncryptUtils.SHA256(data, ""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtils.MD5("abc"));
    }
}
