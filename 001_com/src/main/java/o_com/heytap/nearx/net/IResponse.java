/*
 * Holds one HTTP result. The body and content length come from functions supplied by the sender,
 * so the body can be produced on demand. A null header or configs map becomes an empty map.
 */
package o_com.heytap.nearx.net;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * An HTTP answer: status, message, headers and the body, read on demand.
 */
public class IResponse {
    private final int code;
    private final String message;
    private final Map<String, String> header;
    private final Function0<byte[]> bodyFunction;
    private final Function0<Long> contentLengthFunction;
    private final Map<String, Object> configs;
    private byte[] body;
    private boolean bodyRead;

    public IResponse(int code, String message, Map<String, String> header, Function0<byte[]> bodyFunction,
                     Function0<Long> contentLengthFunction, Map<String, Object> configs) {
        this.code = code;
        this.message = message;
        this.header = header == null ? Collections.<String, String>emptyMap() : header;
        this.bodyFunction = bodyFunction;
        this.contentLengthFunction = contentLengthFunction;
        this.configs = configs == null ? Collections.<String, Object>emptyMap() : configs;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public Map<String, Object> getConfigs() {
        return configs;
    }

    public boolean isSuccess() {
        // Only 200 counts as success. Other codes such as 204, and the -1 of a failed connection,
        // do not.
        return code == 200;
    }

    /** The body, read once and kept. */
    public synchronized byte[] body() {
        if (!bodyRead) {
            body = bodyFunction == null ? null : bodyFunction.invoke();
            bodyRead = true;
        }
        return body;
    }

    public long contentLength() {
        // The function runs on every call. A missing function or a null result gives -1.
        Long length = contentLengthFunction == null ? null : contentLengthFunction.invoke();
        return length == null ? -1L : length;
    }
}
