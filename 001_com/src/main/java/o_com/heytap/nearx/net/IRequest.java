/*
 * An immutable HTTP request made through its Builder. The constructor copies the builder's header,
 * params and configs into unmodifiable, insertion-ordered maps, so later builder changes do not
 * reach a built request. The body array is not copied; the request holds the same array the caller
 * passed in. The default client reads the URL, method, params, headers and body, plus the connect
 * and read time-outs from configs.
 */
package o_com.heytap.nearx.net;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request for the config and DNS clients: URL, method, headers, query params, body and
 * time-outs (kept in the configs map under the TIMEOUT_* keys).
 */
public class IRequest {
    public static final String TIMEOUT_CONNECT = "connect_timeout";
    public static final String TIMEOUT_READ = "read_timeout";
    public static final String TIMEOUT_WRITE = "write_timeout";

    private final String url;
    private final String method;
    private final Map<String, String> header;
    private final Map<String, String> params;
    private final Map<String, Object> configs;
    private final byte[] body;

    private IRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // The LinkedHashMap copies keep the order entries were added in. That order decides the
        // order of query params in the URL.
        this.header = Collections.unmodifiableMap(new LinkedHashMap<>(builder.header));
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(builder.params));
        this.configs = Collections.unmodifiableMap(new LinkedHashMap<>(builder.configs));
        this.body = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, Object> getConfigs() {
        return configs;
    }

    public byte[] getBody() {
        return body;
    }

    public static class Builder {
        private String url = "";
        /**
         * Defaults are an empty URL and GET. body() switches the method to POST, so calling
         * method() after body() overrides it.
         */
        private String method = "GET";
        private final Map<String, String> header = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, Object> configs = new LinkedHashMap<>();
        private byte[] body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String key, String value) {
            // A null key or value is skipped without notice. A repeated key keeps its first
            // position but takes the latest value.
            if (key != null && value != null) header.put(key, value);
            return this;
        }

        public Builder addParam(String key, String value) {
            if (key != null && value != null) params.put(key, value);
            return this;
        }

        /** The headers set so far. */
        public Map<String, String> getHeader() {
            // Returns the builder's own map, so changes made through it reach the next build.
            return header;
        }

        public Builder addConfig(String key, Object value) {
            if (key != null && value != null) configs.put(key, value);
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            this.method = "POST";
            return this;
        }

        /** Time-outs in milliseconds; a negative one is left unset. */
        public Builder setTimeOut(int connect, int read, int write) {
            if (connect >= 0) configs.put(TIMEOUT_CONNECT, connect);
            if (read >= 0) configs.put(TIMEOUT_READ, read);
            if (write >= 0) configs.put(TIMEOUT_WRITE, write);
            return this;
        }

        public IRequest build() {
            return new IRequest(this);
        }
    }
}
