package com.syterex.network.request;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

/**
 * Body of a request. An object body is written with protostuff, the same encoding the answers are
 * read with (the DTOs carry io.protostuff.Tag fields); a String goes as UTF-8 text and a byte[]
 * as it is.
 */
public class RequestBody {
    private static final String TYPE_PROTOSTUFF = "application/x-protostuff; charset=UTF-8";

    private final String type;
    private final Object content;

    public RequestBody(Object content) {
        this(content instanceof String ? "text/plain; charset=UTF-8"
                : content instanceof byte[] ? "application/octet-stream" : TYPE_PROTOSTUFF, content);
    }

    protected RequestBody(String type, Object content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public Object getContent() {
        return content;
    }

    /**
     * The bytes sent on the wire.
     */
    @SuppressWarnings("unchecked")
    public byte[] getBytes() throws IOException {
        if (content == null) {
            return new byte[0];
        }
        if (content instanceof byte[]) {
            return (byte[]) content;
        }
        if (content instanceof String) {
            return ((String) content).getBytes(StandardCharsets.UTF_8);
        }
        Schema<Object> schema = (Schema<Object>) RuntimeSchema.getSchema(content.getClass());
        return ProtostuffIOUtil.toByteArray(content, schema, LinkedBuffer.allocate());
    }
}
