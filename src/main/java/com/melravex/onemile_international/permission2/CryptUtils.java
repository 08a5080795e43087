/*
 * Encrypts text for sending under the key set last by setKey. Because each call prepends its own
 * IV, a reader splits off the first 16 decoded bytes before decrypting.
 */
package com.melravex.onemile_international.permission2;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用服务器下发的 key（Base64 的 AES 密钥）加密；encrypt 使用最后一次 setKey 的 key。
 * 密文为 Base64(16 字节随机 IV + AES/CBC/PKCS5Padding 密文)。
 */
public class CryptUtils {
    /**
     * Shared by all callers; a later setKey changes the key for every encrypt that follows.
     */
    private static String key;

    public static void setKey(String cryptKey) {
        key = cryptKey;
    }

    public static String encrypt(String text) {
        try {
            // A new random IV on each call makes two encryptions of the same text differ.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                    new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
            // E.g. 5 UTF-8 bytes pad to 16 bytes of ciphertext, so out is 32 bytes and the result
            // is 44 Base64 characters.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure becomes this unchecked exception, including a key that does not decode
            // to 16, 24 or 32 bytes.
            throw new IllegalStateException("encrypt failed", e);
        }
    }
}
