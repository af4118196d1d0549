/*
 * Stand-in for the MSP SDK's MD5 helper (outside code): lower-case hex digest of the UTF-8 text;
 * a missing digest fails with IOException.
 */
package com.heytap.msp.sdk.base.common.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Md5Util {
    private Md5Util() {
    }

    public static String md5Digest(String text) throws IOException {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
