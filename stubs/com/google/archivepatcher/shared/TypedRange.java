/*
 * Stand-in for the archive-patcher library's typed range (outside code, not served): a range of
 * the input file (offset, length), the data that goes with it (the deflate settings to recompress
 * it with, or null to copy it as stored) and the offset it is written at in the output file.
 */
package com.google.archivepatcher.shared;

public class TypedRange<T> {

    private final long offset;
    private final long length;
    private final T metadata;
    private final long originOffset;

    public TypedRange(long offset, long length, T metadata, long originOffset) {
        this.offset = offset;
        this.length = length;
        this.metadata = metadata;
        this.originOffset = originOffset;
    }

    public long getOffset() {
        return offset;
    }

    public long getLength() {
        return length;
    }

    public T getMetadata() {
        return metadata;
    }

    public long getOriginOffset() {
        return originOffset;
    }
}
