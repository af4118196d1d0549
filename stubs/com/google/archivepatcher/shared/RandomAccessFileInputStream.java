/*
 * Stand-in for the archive-patcher library's ranged file input (outside code, not served): reads
 * one range of a file, set with setRange, as a stream.
 */
package com.google.archivepatcher.shared;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class RandomAccessFileInputStream extends InputStream {

    private final RandomAccessFile raf;
    private long remaining;

    public RandomAccessFileInputStream(File file) throws IOException {
        this.raf = new RandomAccessFile(file, "r");
        this.remaining = raf.length();
    }

    /** Limits reading to [offset, offset + length) and moves to offset. */
    public void setRange(long offset, long length) throws IOException {
        if (offset < 0 || length < 0 || offset + length > raf.length()) {
            throw new IllegalArgumentException("range outside the file: " + offset + "+" + length);
        }
        raf.seek(offset);
        remaining = length;
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int b = raf.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (remaining <= 0) {
            return -1;
        }
        int n = raf.read(b, off, (int) Math.min(len, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public int available() {
        return (int) Math.min(Integer.MAX_VALUE, remaining);
    }

    @Override
    public void close() throws IOException {
        raf.close();
    }
}
