/*
 * Decrypts Base64 ciphertext with an RSA private key given as Base64 PKCS#8 text. decryptBase64
 * and decryptBase64Bytes decode the ciphertext, rsaDecryptWithKeyString decodes and parses the
 * key, and rsaDecrypt runs a single RSA/ECB/PKCS1Padding doFinal. Checked crypto failures
 * propagate to the caller.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaDecryptUtil {

    public static String decryptBase64(String encryBase64, String privateKey) throws IllegalBlockSizeException, NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, InvalidKeyException {
        byte[] decryptBase64Bytes = decryptBase64Bytes(encryBase64, privateKey);
        // Uses the platform default charset, which is UTF-8 on Android.
        return new String(decryptBase64Bytes);
    }

    public static byte[] decryptBase64Bytes(String encryBase64, String privateKey) throws IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, InvalidKeyException {
        byte[] b1 = decodeBase64(encryBase64);
        return RsaDecryptUtil.rsaDecryptWithKeyString(b1, privateKey);
    }

    /**
     * java.util.Base64 exists only from API 26 (O), so older devices fall back to
     * android.util.Base64. The basic decoder throws IllegalArgumentException on characters outside
     * the alphabet, including line breaks.
     */
    private static byte[] decodeBase64(String s) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getDecoder().decode(s);
        }else {
            return android.util.Base64.decode(s, android.util.Base64.NO_WRAP);
        }
    }

    public static byte[] rsaDecryptWithKeyString(byte[] b1, String privateKey) throws IllegalBlockSizeException, NoSuchPaddingException, BadPaddingException, NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException {
        byte[] b = decodeBase64(privateKey);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(b);
        // The key is decoded and parsed again on every call; nothing is cached.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey priKey = keyFactory.generatePrivate(keySpec);
        return rsaDecrypt(b1, priKey);
    }

    /**
     * 解密：使用私钥进行解密
     */
    public static byte[] rsaDecrypt(byte[] b1, PrivateKey privateKey)
            throws InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, NoSuchPaddingException, NoSuchAlgorithmException
    {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Decrypts one RSA block, so the input may be no longer than the key modulus (256 bytes
        // for a 2048-bit key), or doFinal throws. A wrong key or corrupted data surfaces as
        // BadPaddingException.
        return cipher.doFinal(b1);
    }
}
