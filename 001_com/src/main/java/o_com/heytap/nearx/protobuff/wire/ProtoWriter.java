/*
 * Writes protobuf field keys, varints and raw bytes to an okio sink. It also supplies the static
 * size helpers that ProtoAdapter uses to compute length prefixes in advance, so each size helper
 * must agree byte for byte with its write method.
 */
package o_com.heytap.nearx.protobuff.wire;

import java.io.IOException;

import okio.BufferedSink;
import okio.ByteString;

/** Writes protobuf fields to a sink. */
public final class ProtoWriter {
    private final BufferedSink sink;

    public ProtoWriter(BufferedSink sink) {
        this.sink = sink;
    }

    static int makeTag(int fieldNumber, FieldEncoding fieldEncoding) {
        // The field number is shifted past the three wire-type bits and ORed with the encoding's
        // value.
        return (fieldNumber << 3) | fieldEncoding.value;
    }

    static int tagSize(int tag) {
        // The wire type only sets the three low bits and never changes the varint length, so any
        // encoding gives the right key size.
        return varint32Size(makeTag(tag, FieldEncoding.VARINT));
    }

    static int int32Size(int value) {
        // Matches writeSignedVarint32, which writes negative values as ten-byte 64-bit varints.
        return value >= 0 ? varint32Size(value) : 10;
    }

    static int varint32Size(int value) {
        // Counts seven-bit groups by testing whether any bit at or above 7, 14, 21 or 28 is set;
        // negative values have the top bit set and take 5. For 300, bits above 7 are set but none
        // above 14, giving 2.
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    static int varint64Size(long value) {
        if ((value & (0xffffffffffffffffL << 7)) == 0) return 1;
        if ((value & (0xffffffffffffffffL << 14)) == 0) return 2;
        if ((value & (0xffffffffffffffffL << 21)) == 0) return 3;
        if ((value & (0xffffffffffffffffL << 28)) == 0) return 4;
        if ((value & (0xffffffffffffffffL << 35)) == 0) return 5;
        if ((value & (0xffffffffffffffffL << 42)) == 0) return 6;
        if ((value & (0xffffffffffffffffL << 49)) == 0) return 7;
        if ((value & (0xffffffffffffffffL << 56)) == 0) return 8;
        if ((value & (0xffffffffffffffffL << 63)) == 0) return 9;
        // Only values with bit 63 set, which means every negative long, take ten bytes.
        return 10;
    }

    public void writeBytes(ByteString value) throws IOException {
        // Writes raw bytes only; the key and length prefix come from encodeWithTag.
        sink.write(value);
    }

    public void writeString(String value) throws IOException {
        sink.writeUtf8(value);
    }

    public void writeTag(int fieldNumber, FieldEncoding fieldEncoding) throws IOException {
        writeVarint32(makeTag(fieldNumber, fieldEncoding));
    }

    void writeSignedVarint32(int value) throws IOException {
        if (value >= 0) {
            writeVarint32(value);
        } else {
            writeVarint64(value);
        }
    }

    public void writeVarint32(int value) throws IOException {
        // Writes the low seven bits per byte, with 0x80 marking that more follow. The unsigned
        // shift lets negative values end after five bytes. For example, 300 writes 0xAC then 0x02.
        while ((value & ~0x7f) != 0) {
            sink.writeByte((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        sink.writeByte(value);
    }

    public void writeVarint64(long value) throws IOException {
        while ((value & ~0x7fL) != 0) {
            sink.writeByte(((int) value & 0x7f) | 0x80);
            value >>>= 7;
        }
        sink.writeByte((int) value);
    }
}
