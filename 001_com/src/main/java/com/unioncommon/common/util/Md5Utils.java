/*
 * The text path and the file path both digest with MD5 and share hex, which writes two lower-case
 * digits per byte, 32 characters in all. The file path reads the file in 8192-byte chunks instead
 * of loading it whole.
 */
package com.unioncommon.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text or a file as lower-case hex; null when the file cannot be read.
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    /**
     * MD5 of the text's UTF-8 bytes as lower-case hex.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * b & 0xff turns a signed byte into 0..255, so %02x prints byte -1 as ff and not as a
     * sign-extended value.
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String getFileMd5(String path) {
        return path == null ? null : getFileMd5(new File(path));
    }

    public static String getFileMd5(File file) {
        // A null file, a missing path or a directory answers null before any stream opens. A read
        // error partway through also gives null, and try-with-resources closes the stream in both
        // cases.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
