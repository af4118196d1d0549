/*
 * Stand-in for the patch library's close helper (outside code).
 */
package com.nearme.shared.util;

import java.io.Closeable;

public final class CloseUtils {

    private CloseUtils() {
    }

    /** Closes c, ignoring null and any error. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
