/*
 * Reads protobuf wire data from an okio source as a state machine. nextTag reads a field key and
 * sets state to the field's wire type, then one read or skip call consumes the value and returns
 * state to reading tags. pos counts consumed bytes, and limit marks where the current
 * length-delimited region ends. Entering such a field saves the outer limit in pushedLimit;
 * beginMessage then hands it out as a token that endMessage restores, or a length-delimited scalar
 * read pops it. Packed scalars arrive as a length-delimited field whose elements come back one per
 * nextTag call, and groups are skipped, never returned.
 */
package o_com.heytap.nearx.protobuff.wire;

import java.io.EOFException;
import java.io.IOException;
import java.net.ProtocolException;

import okio.BufferedSource;
import okio.ByteString;

/** Reads protobuf fields from a source, one message level at a time. */
public final class ProtoReader {
    /**
     * These values equal the three-bit wire types in the low bits of a field key, so those bits
     * can be switched on directly. STATE_TAG and STATE_PACKED_TAG are the reader's own states
     * beyond them.
     */
    private static final int STATE_VARINT = 0;
    private static final int STATE_FIXED64 = 1;
    private static final int STATE_LENGTH_DELIMITED = 2;
    private static final int STATE_START_GROUP = 3;
    private static final int STATE_END_GROUP = 4;
    private static final int STATE_FIXED32 = 5;
    private static final int STATE_TAG = 6;
    private static final int STATE_PACKED_TAG = 7;

    private final BufferedSource source;
    private long pos = 0;
    /**
     * Long.MAX_VALUE at top level, so the outer message runs until the source is exhausted.
     */
    private long limit = Long.MAX_VALUE;
    private int recursionDepth;
    /**
     * Starts as if positioned on a length-delimited field, so the first call can be beginMessage
     * for the top-level message.
     */
    private int state = STATE_LENGTH_DELIMITED;
    private int tag = -1;
    /**
     * -1 when no limit is saved. Only one saved limit is held here at a time; deeper ones live in
     * the tokens beginMessage returns.
     */
    private long pushedLimit = -1;
    private FieldEncoding nextFieldEncoding;

    public ProtoReader(BufferedSource source) {
        this.source = source;
    }

    /**
     * Must be called at the start or right after nextTag returned a length-delimited field. It
     * returns the outer limit as a token (-1 at top level) and moves to reading tags. Nesting
     * deeper than 65 messages fails.
     */
    public long beginMessage() throws IOException {
        if (state != STATE_LENGTH_DELIMITED) throw new IllegalStateException("Unexpected call to beginMessage()");
        if (++recursionDepth > 65) throw new IOException("Wire recursion limit exceeded");
        long token = pushedLimit;
        pushedLimit = -1L;
        state = STATE_TAG;
        return token;
    }

    public void endMessage(long token) throws IOException {
        if (state != STATE_TAG) throw new IllegalStateException("Unexpected call to endMessage()");
        // Fails if begin and end calls are unbalanced, or if a length-delimited field was entered
        // but not consumed.
        if (--recursionDepth < 0 || pushedLimit != -1L) throw new IllegalStateException("No corresponding call to beginMessage()");
        // A nested message must end exactly at its limit, while the top-level one may end wherever
        // the source ran out.
        if (pos != limit && recursionDepth != 0) throw new IOException("Expected to end at " + limit + " but was " + pos);
        limit = token;
    }

    public int nextTag() throws IOException {
        // A packed field with bytes left reports the same tag again and re-enters the
        // length-delimited state, so the next element can be read.
        if (state == STATE_PACKED_TAG) {
            state = STATE_LENGTH_DELIMITED;
            return tag;
        } else if (state != STATE_TAG) {
            throw new IllegalStateException("Unexpected call to nextTag()");
        }
        // Returns -1 once the current region or the source is used up, which is how callers see a
        // message end.
        while (pos < limit && !source.exhausted()) {
            int tagAndFieldEncoding = internalReadVarint32();
            if (tagAndFieldEncoding == 0) throw new ProtocolException("Unexpected tag 0");
            // In a key, the field number sits above the low three bits, which hold the wire type.
            // Key 0x0A gives field 1, wire type 2.
            tag = tagAndFieldEncoding >> 3;
            int groupOrFieldEncoding = tagAndFieldEncoding & 0x7;
            switch (groupOrFieldEncoding) {
                case STATE_START_GROUP:
                    // A group is skipped whole, and the loop goes on to read the next key.
                    skipGroup(tag);
                    continue;
                case STATE_END_GROUP:
                    throw new ProtocolException("Unexpected end group");
                case STATE_LENGTH_DELIMITED:
                    nextFieldEncoding = FieldEncoding.LENGTH_DELIMITED;
                    state = STATE_LENGTH_DELIMITED;
                    int length = internalReadVarint32();
                    if (length < 0) throw new ProtocolException("Negative length: " + length);
                    if (pushedLimit != -1) throw new IllegalStateException();
                    // Saves the outer limit and narrows limit to this field. With pos 10 and
                    // length 5 the new limit is 15. A field running past the outer region fails
                    // with EOFException.
                    pushedLimit = limit;
                    limit = pos + length;
                    if (limit > pushedLimit) throw new EOFException();
                    return tag;
                case STATE_VARINT:
                    nextFieldEncoding = FieldEncoding.VARINT;
                    state = STATE_VARINT;
                    return tag;
                case STATE_FIXED64:
                    nextFieldEncoding = FieldEncoding.FIXED64;
                    state = STATE_FIXED64;
                    return tag;
                case STATE_FIXED32:
                    nextFieldEncoding = FieldEncoding.FIXED32;
                    state = STATE_FIXED32;
                    return tag;
                default:
                    throw new ProtocolException("Unexpected field encoding: " + groupOrFieldEncoding);
            }
        }
        return -1;
    }

    public void skip() throws IOException {
        switch (state) {
            case STATE_LENGTH_DELIMITED:
                // A length-delimited value is skipped by byte count, which also pops the saved
                // limit. Values of other types are read and discarded.
                long byteCount = beforeLengthDelimitedScalar();
                source.skip(byteCount);
                break;
            case STATE_VARINT:
                readVarint64();
                break;
            case STATE_FIXED64:
                readFixed64();
                break;
            case STATE_FIXED32:
                readFixed32();
                break;
            default:
                throw new IllegalStateException("Unexpected call to skip()");
        }
    }

    /**
     * Reads keys until the END_GROUP key for the same field number, recursing into nested groups.
     * Running out of region or source first fails with EOFException.
     */
    private void skipGroup(int expectedEndTag) throws IOException {
        while (pos < limit && !source.exhausted()) {
            int tagAndFieldEncoding = internalReadVarint32();
            if (tagAndFieldEncoding == 0) throw new ProtocolException("Unexpected tag 0");
            int tag = tagAndFieldEncoding >> 3;
            int groupOrFieldEncoding = tagAndFieldEncoding & 0x7;
            switch (groupOrFieldEncoding) {
                case STATE_START_GROUP:
                    skipGroup(tag);
                    break;
                case STATE_END_GROUP:
                    if (tag == expectedEndTag) return;
                    throw new ProtocolException("Unexpected end group");
                case STATE_LENGTH_DELIMITED:
                    int length = internalReadVarint32();
                    pos += length;
                    source.skip(length);
                    break;
                case STATE_VARINT:
                    // State is set to the wire type so the typed read accepts it, and
                    // afterPackableScalar then returns state to reading tags.
                    state = STATE_VARINT;
                    readVarint64();
                    break;
                case STATE_FIXED64:
                    state = STATE_FIXED64;
                    readFixed64();
                    break;
                case STATE_FIXED32:
                    state = STATE_FIXED32;
                    readFixed32();
                    break;
                default:
                    throw new ProtocolException("Unexpected field encoding: " + groupOrFieldEncoding);
            }
        }
        throw new EOFException();
    }

    public ByteString readBytes() throws IOException {
        long byteCount = beforeLengthDelimitedScalar();
        return source.readByteString(byteCount);
    }

    public String readString() throws IOException {
        long byteCount = beforeLengthDelimitedScalar();
        return source.readUtf8(byteCount);
    }

    /**
     * Also accepted in the length-delimited state, where it reads one element of a packed field.
     */
    public int readVarint32() throws IOException {
        if (state != STATE_VARINT && state != STATE_LENGTH_DELIMITED) {
            throw new ProtocolException("Expected VARINT or LENGTH_DELIMITED but was " + state);
        }
        int result = internalReadVarint32();
        afterPackableScalar(STATE_VARINT);
        return result;
    }

    /**
     * Unrolled varint decoding over up to five bytes, each giving seven bits lowest first, with a
     * set high bit meaning more bytes follow. The fifth byte's shift by 28 keeps only its low four
     * bits in the int. If that byte still has its high bit set, up to five more bytes are read and
     * dropped, as sent for a ten-byte negative int32: nine 0xFF bytes and a 0x01 yield -1 after
     * all ten are read.
     */
    private int internalReadVarint32() throws IOException {
        source.require(1);
        pos++;
        byte tmp = source.readByte();
        // A non-negative byte has its high bit clear, so it is the last byte.
        if (tmp >= 0) return tmp;
        int result = tmp & 0x7f;
        source.require(1);
        pos++;
        if ((tmp = source.readByte()) >= 0) {
            result |= tmp << 7;
        } else {
            result |= (tmp & 0x7f) << 7;
            source.require(1);
            pos++;
            if ((tmp = source.readByte()) >= 0) {
                result |= tmp << 14;
            } else {
                result |= (tmp & 0x7f) << 14;
                source.require(1);
                pos++;
                if ((tmp = source.readByte()) >= 0) {
                    result |= tmp << 21;
                } else {
                    result |= (tmp & 0x7f) << 21;
                    source.require(1);
                    pos++;
                    result |= (tmp = source.readByte()) << 28;
                    if (tmp < 0) {
                        for (int i = 0; i < 5; i++) {
                            source.require(1);
                            pos++;
                            if (source.readByte() >= 0) return result;
                        }
                        throw new ProtocolException("Malformed VARINT");
                    }
                }
            }
        }
        return result;
    }

    public long readVarint64() throws IOException {
        if (state != STATE_VARINT && state != STATE_LENGTH_DELIMITED) {
            throw new ProtocolException("Expected VARINT or LENGTH_DELIMITED but was " + state);
        }
        int shift = 0;
        long result = 0;
        // Reads at most ten bytes (shift 0 through 63); a continuation bit on the tenth byte
        // fails.
        while (shift < 64) {
            source.require(1);
            pos++;
            byte b = source.readByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                afterPackableScalar(STATE_VARINT);
                return result;
            }
            shift += 7;
        }
        throw new ProtocolException("WireInput encountered a malformed varint");
    }

    public int readFixed32() throws IOException {
        if (state != STATE_FIXED32 && state != STATE_LENGTH_DELIMITED) {
            throw new ProtocolException("Expected FIXED32 or LENGTH_DELIMITED but was " + state);
        }
        // A fixed 32-bit value is four little-endian bytes, all required before any are read.
        source.require(4);
        pos += 4;
        int result = source.readIntLe();
        afterPackableScalar(STATE_FIXED32);
        return result;
    }

    public long readFixed64() throws IOException {
        if (state != STATE_FIXED64 && state != STATE_LENGTH_DELIMITED) {
            throw new ProtocolException("Expected FIXED64 or LENGTH_DELIMITED but was " + state);
        }
        source.require(8);
        pos += 8;
        long result = source.readLongLe();
        afterPackableScalar(STATE_FIXED64);
        return result;
    }

    /**
     * Decides where a scalar read leaves the reader. If state equals the scalar's wire type, it
     * was an ordinary field and tags follow. Otherwise it was one element of a packed field, and
     * there are three outcomes. Reaching the limit exactly pops the saved limit. Passing it is an
     * error. Stopping short sets STATE_PACKED_TAG, so nextTag reports the same tag for the next
     * element.
     */
    private void afterPackableScalar(int fieldEncoding) throws IOException {
        if (state == fieldEncoding) {
            state = STATE_TAG;
        } else {
            if (pos > limit) {
                throw new IOException("Expected to end at " + limit + " but was " + pos);
            } else if (pos == limit) {
                limit = pushedLimit;
                pushedLimit = -1;
                state = STATE_TAG;
            } else {
                state = STATE_PACKED_TAG;
            }
        }
    }

    /**
     * A length-delimited scalar takes every byte left up to limit, after which the saved limit is
     * restored and tags follow. With pos 10 and limit 15 it returns 5 and pos becomes 15.
     */
    private long beforeLengthDelimitedScalar() throws IOException {
        if (state != STATE_LENGTH_DELIMITED) {
            throw new ProtocolException("Expected LENGTH_DELIMITED but was " + state);
        }
        long byteCount = limit - pos;
        source.require(byteCount);
        state = STATE_TAG;
        limit = pushedLimit;
        pushedLimit = -1;
        pos += byteCount;
        return byteCount;
    }
}
