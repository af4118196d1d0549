package com.syterex.network.internal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP answer read completely into memory: status, headers, final URL and body bytes.
 */
public class NetworkResponse {
    public final int statusCode;
    public final String statusMsg;
    private final Map<String, String> headers;
    private final byte[] data;
    private final String url;

    public NetworkResponse(int statusCode, String statusMsg, Map<String, String> headers, byte[] data, String url) {
        this.statusCode = statusCode;
        this.statusMsg = statusMsg;
        this.headers = headers == null ? new HashMap<String, String>() : headers;
        this.data = data;
        this.url = url;
    }

    public int getCode() {
        return statusCode;
    }

    public byte[] getData() {
        return data;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStream getInputStrem() {
        return data == null ? null : new ByteArrayInputStream(data);
    }

    public String getUrl() {
        return url;
    }

    /**
     * The body is already read into memory, so there is nothing left open.
     */
    public void close() {
    }
}
