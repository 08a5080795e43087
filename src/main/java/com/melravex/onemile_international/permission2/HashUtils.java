/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as lower-case hex text.
 */
package com.melravex.onemile_international.permission2;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a string's UTF-8 bytes, as lower-case hex.
 */
class HashUtils {

    static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff yields 0 to 255, so each byte prints as exactly two digits,
                // for example 0x0A as 0a, giving 40 characters for the 20-byte digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
