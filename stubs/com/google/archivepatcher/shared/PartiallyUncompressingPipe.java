/*
 * Stand-in for the archive-patcher library's pipe (outside code, not served): copies a stream to
 * the output as it is (COPY) or inflated (UNCOMPRESS_NOWRAP / UNCOMPRESS_WRAPPED). Closing the
 * pipe closes the output.
 */
package com.google.archivepatcher.shared;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class PartiallyUncompressingPipe implements Closeable {

    public enum Mode {
        COPY,
        UNCOMPRESS_NOWRAP,
        UNCOMPRESS_WRAPPED
    }

    private final OutputStream out;
    private final byte[] buffer;

    public PartiallyUncompressingPipe(OutputStream out, int copyBufferSize) {
        this.out = out;
        this.buffer = new byte[copyBufferSize];
    }

    /** Pipes all of in to the output; returns the bytes written. */
    public long pipe(InputStream in, Mode mode) throws IOException {
        InputStream source = in;
        Inflater inflater = null;
        if (mode != Mode.COPY) {
            inflater = new Inflater(mode == Mode.UNCOMPRESS_NOWRAP);
            source = new InflaterInputStream(in, inflater, buffer.length);
        }
        long written = 0;
        try {
            int n;
            while ((n = source.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                written += n;
            }
            out.flush();
        } finally {
            if (inflater != null) {
                inflater.end();
            }
        }
        return written;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
