package com.nearme.gamecenter.sdk.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values the plug-in stores or sends (account records, age, real-name fields) and
 * decrypts those it reads back: AES with a key made from the MD5 of the given key text, Base64
 * text outside. An empty key text stands for the plug-in's own key. A value that cannot be
 * decrypted comes back unchanged; null stays null.
 */
public final class ConvertUtil {
    public static final String key = "";
    public static final String KEY = key;
    public static final String DEFAULT_KEY = key;
    public static final String defaultKey = key;
    public static final String FORMAT = key;

    private static final String OWN_KEY = "com.nearme.gamecenter.sdk";

    private ConvertUtil() {
    }

    public static String encrypt(String keyText, String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secret(keyText));
            byte[] out = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return value;
        }
    }

    public static String decrypt(String keyText, String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secret(keyText));
            byte[] out = cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    public static String encode(String keyText, String value) {
        return encrypt(keyText, value);
    }

    public static String aesEncrypt(String value) {
        return encrypt(key, value);
    }

    public static String decode(String keyText, String value) {
        return decrypt(keyText, value);
    }

    public static String decryptValue(String keyText, String value) {
        return decrypt(keyText, value);
    }

    public static String convert(String keyText, String value) {
        return decrypt(keyText, value);
    }

    private static SecretKeySpec secret(String keyText) throws Exception {
        String text = keyText == null || keyText.isEmpty() ? OWN_KEY : keyText;
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
