/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding under a constant key, and returns the
 * ciphertext as single-line Base64 text.
 */
package com.zenmevan.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The login password's cipher: AES/ECB/PKCS5Padding under the key the login gateway shares,
 * Base64 text.
 */
public class AESUtils {
    private static final String KEY = "sxt#mobile#login";

    public static String Encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key string's UTF-8 bytes are used directly as the AES key, so their count must be a
        // valid AES key length (16, 24 or 32), or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
