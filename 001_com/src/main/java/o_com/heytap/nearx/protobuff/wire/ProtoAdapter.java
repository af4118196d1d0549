/*
 * Converts single protobuf values to and from the wire format. Each adapter knows its field
 * encoding, sizes a value, and writes or reads only the value body. The WithTag methods add the
 * field key and, for length-delimited encodings, a varint length prefix computed from encodedSize.
 * Sizing and writing go through ProtoWriter's static size helpers and write methods, and reading
 * goes through a positioned ProtoReader. asRepeated builds a list adapter on top of an element
 * adapter, and the INT32, INT64/UINT64 and STRING constants cover the scalar types.
 */
package o_com.heytap.nearx.protobuff.wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

/** Encodes and decodes one protobuf type; the scalar adapters are the constants below. */
public abstract class ProtoAdapter<E> {
    private final FieldEncoding fieldEncoding;
    final Class<?> javaType;
    /**
     * Built by asRepeated on its first call and returned again on later calls.
     */
    private ProtoAdapter<List<E>> repeatedAdapter;

    public ProtoAdapter(FieldEncoding fieldEncoding, Class<?> javaType) {
        this.fieldEncoding = fieldEncoding;
        this.javaType = javaType;
    }

    public abstract int encodedSize(E value);

    /**
     * Returns 0 for null, so an absent field costs no bytes. Otherwise the result is the body
     * size, plus the varint size of that body length when length-delimited, plus the key size. For
     * STRING "hi" at tag 1 that is body 2, prefix 1, key 1, total 4.
     */
    public int encodedSizeWithTag(int tag, E value) {
        if (value == null) return 0;
        int size = encodedSize(value);
        if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) {
            size += ProtoWriter.varint32Size(size);
        }
        return size + ProtoWriter.tagSize(tag);
    }

    public abstract void encode(ProtoWriter writer, E value) throws IOException;

    public void encodeWithTag(ProtoWriter writer, int tag, E value) throws IOException {
        if (value == null) return;
        // The key comes first, then the length prefix, then the body. The prefix is taken from
        // encodedSize before anything is written, so encodedSize must match exactly the bytes
        // encode writes.
        writer.writeTag(tag, fieldEncoding);
        if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) {
            writer.writeVarint32(encodedSize(value));
        }
        encode(writer, value);
    }

    public final byte[] encode(E value) {
        Buffer buffer = new Buffer();
        try {
            encode(new ProtoWriter(buffer), value);
        } catch (IOException e) {
            // Writes to an in-memory okio Buffer do no real I/O, so an IOException here is treated
            // as impossible rather than declared.
            throw new AssertionError(e);
        }
        return buffer.readByteArray();
    }

    public abstract E decode(ProtoReader reader) throws IOException;

    public final E decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    public E redact(E value) {
        return value;
    }

    public final ProtoAdapter<List<E>> asRepeated() {
        ProtoAdapter<List<E>> adapter = repeatedAdapter;
        if (adapter == null) {
            final ProtoAdapter<E> element = this;
            // The list adapter shares the element's field encoding and never writes a packed run.
            // Each element is sized and written as its own tagged field, so three INT32 values at
            // tag 4 become three key-value pairs.
            adapter = new ProtoAdapter<List<E>>(fieldEncoding, List.class) {
                @Override
                public int encodedSize(List<E> value) {
                    // Lists have no tag-less size or encode, because each element needs its own
                    // key.
                    throw new UnsupportedOperationException("Repeated values can only be sized with a tag.");
                }

                @Override
                public int encodedSizeWithTag(int tag, List<E> value) {
                    int size = 0;
                    if (value != null) {
                        for (E e : value) size += element.encodedSizeWithTag(tag, e);
                    }
                    return size;
                }

                @Override
                public void encode(ProtoWriter writer, List<E> value) {
                    throw new UnsupportedOperationException("Repeated values can only be encoded with a tag.");
                }

                @Override
                public void encodeWithTag(ProtoWriter writer, int tag, List<E> value) throws IOException {
                    if (value == null) return;
                    for (E e : value) element.encodeWithTag(writer, tag, e);
                }

                @Override
                public List<E> decode(ProtoReader reader) throws IOException {
                    // Decodes only the one element the reader is positioned on and wraps it in a
                    // one-element list.
                    return Collections.singletonList(element.decode(reader));
                }
            };
            repeatedAdapter = adapter;
        }
        return adapter;
    }

    public static final ProtoAdapter<Integer> INT32 = new ProtoAdapter<Integer>(FieldEncoding.VARINT, Integer.class) {
        @Override
        public int encodedSize(Integer value) {
            return ProtoWriter.int32Size(value);
        }

        @Override
        public void encode(ProtoWriter writer, Integer value) throws IOException {
            // Negative values are sign-extended to a 64-bit varint of ten bytes, which is what
            // int32Size reports for them.
            writer.writeSignedVarint32(value);
        }

        @Override
        public Integer decode(ProtoReader reader) throws IOException {
            return reader.readVarint32();
        }
    };

    public static final ProtoAdapter<Long> INT64 = new ProtoAdapter<Long>(FieldEncoding.VARINT, Long.class) {
        @Override
        public int encodedSize(Long value) {
            return ProtoWriter.varint64Size(value);
        }

        @Override
        public void encode(ProtoWriter writer, Long value) throws IOException {
            writer.writeVarint64(value);
        }

        @Override
        public Long decode(ProtoReader reader) throws IOException {
            return reader.readVarint64();
        }
    };

    /**
     * The same adapter is used, because the bits of the long are written unchanged and unsigned
     * and signed 64-bit values share the same varint bytes.
     */
    public static final ProtoAdapter<Long> UINT64 = INT64;

    public static final ProtoAdapter<String> STRING = new ProtoAdapter<String>(FieldEncoding.LENGTH_DELIMITED, String.class) {
        @Override
        public int encodedSize(String value) {
            // This is a UTF-8 byte count, not a char count: "é" is one char but two bytes. The
            // count becomes the length prefix written before the string.
            return (int) okio.Utf8.size(value);
        }

        @Override
        public void encode(ProtoWriter writer, String value) throws IOException {
            writer.writeString(value);
        }

        @Override
        public String decode(ProtoReader reader) throws IOException {
            return reader.readString();
        }
    };

}
