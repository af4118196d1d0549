/*
 * Stand-in for the patch library's file helper (outside code).
 */
package com.nearme.shared.util;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileUtils {

    private FileUtils() {
    }

    /** Writes len bytes of buffer from off at the file's current position. */
    public static void write(byte[] buffer, RandomAccessFile file, int off, int len) throws IOException {
        file.write(buffer, off, len);
    }
}
