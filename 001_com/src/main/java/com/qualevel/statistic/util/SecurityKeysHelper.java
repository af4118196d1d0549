package com.qualevel.statistic.util;

import android.text.TextUtils;

import java.security.SecureRandom;

/**
 * Encrypts event details for storage: AES with a fresh random key and IV each time, both carried in
 * the stored text (AesHelper's buffer layout), so decrypt needs nothing else. Empty text stays as it
 * is; text that can't be decrypted comes back unchanged.
 */
public final class SecurityKeysHelper {

    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private SecurityKeysHelper() {
    }

    public static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        return AesHelper.aesEncryptWithPassKeyByBuffer(content, key.toString(), iv);
    }

    public static String decrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            return AesHelper.aesDecryptWithPassKeyByBuffer(content);
        } catch (Exception e) {
            return content;
        }
    }
}
