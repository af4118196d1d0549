/*
 * The base of protobuf messages. Each instance holds the adapter that encodes it and the
 * unknown-field bytes read with it, and both are required to be non-null. Both fields are
 * transient, so Java serialization does not write them.
 */
package o_com.heytap.nearx.protobuff.wire;

import java.io.Serializable;

import okio.ByteString;

/** A protobuf message: its adapter encodes it, and unknown fields are kept as read. */
public abstract class Message<M extends Message<M, B>, B> implements Serializable {
    private final transient ProtoAdapter<M> adapter;
    private final transient ByteString unknownFields;
    /** Cached hash, 0 until computed. */
    protected transient int hashCode = 0;

    protected Message(ProtoAdapter<M> adapter, ByteString unknownFields) {
        if (adapter == null || unknownFields == null) throw new NullPointerException();
        this.adapter = adapter;
        this.unknownFields = unknownFields;
    }

    public final ByteString unknownFields() {
        return unknownFields;
    }

    public abstract B newBuilder();

    public final ProtoAdapter<M> adapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public final byte[] encode() {
        // The cast holds when the subclass passes itself as M, which the recursive type bound is
        // shaped for.
        return adapter.encode((M) this);
    }
}
