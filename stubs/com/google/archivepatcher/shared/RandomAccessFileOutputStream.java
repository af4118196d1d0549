/*
 * Stand-in for the archive-patcher library's file output (outside code, not served): writes into a
 * file starting at a given offset, leaving the rest of the file as it is.
 */
package com.google.archivepatcher.shared;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class RandomAccessFileOutputStream extends OutputStream {

    private final RandomAccessFile raf;

    public RandomAccessFileOutputStream(File file, long startOffset) throws IOException {
        this.raf = new RandomAccessFile(file, "rw");
        raf.seek(startOffset);
    }

    @Override
    public void write(int b) throws IOException {
        raf.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        raf.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        raf.close();
    }
}
