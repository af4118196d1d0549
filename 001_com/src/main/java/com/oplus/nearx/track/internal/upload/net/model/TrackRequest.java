/*
 * An immutable HTTP request built through its nested Builder. Callers set the method, headers,
 * configs, query params, body and sign, then build(url) copies the builder's maps into read-only
 * maps that keep their order. Each build makes fresh copies, so one builder can produce several
 * requests, and later changes to the builder never reach a request already built.
 */
package com.oplus.nearx.track.internal.upload.net.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the tracking library: address, method, headers, query params, body and its
 * signature, and configs (time-outs and the like) handed through to the answer.
 */
public final class TrackRequest {
    private final String url;
    private final String requestMethod;
    private final Map<String, String> header;
    private final Map<String, String> params;
    private final Map<String, Object> configs;
    private final byte[] body;
    private final String sign;

    private TrackRequest(Builder builder, String url) {
        this.url = url;
        this.requestMethod = builder.requestMethod;
        // Copying into a LinkedHashMap keeps the builder's insertion order, and the unmodifiable
        // wrapper makes any put on the returned map throw UnsupportedOperationException.
        this.header = Collections.unmodifiableMap(new LinkedHashMap<>(builder.header));
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(builder.params));
        this.configs = Collections.unmodifiableMap(new LinkedHashMap<>(builder.configs));
        this.body = builder.body;
        this.sign = builder.sign;
    }

    public String getUrl() {
        return url;
    }

    public String getRequestMethod() {
        return requestMethod;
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

    public String getSign() {
        return sign;
    }

    public static final class Builder {
        /**
         * The method is GET unless setRequestMethod is called.
         */
        private String requestMethod = "GET";
        private final Map<String, String> header = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, Object> configs = new LinkedHashMap<>();
        private byte[] body;
        private String sign;

        public Builder setRequestMethod(String method) {
            this.requestMethod = method;
            return this;
        }

        public Builder addHeader(String key, String value) {
            // A null key or value is dropped silently. A repeated key keeps its first position but
            // takes the new value, e.g. addHeader("a","1").addHeader("a","2") gives a=2.
            if (key != null && value != null) header.put(key, value);
            return this;
        }

        public Builder addConfig(String key, Object value) {
            if (key != null && value != null) configs.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, String> params) {
            // A null map is ignored; keys already present are overwritten by the new map's values.
            if (params != null) this.params.putAll(params);
            return this;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public TrackRequest build(String url) {
            return new TrackRequest(this, url);
        }
    }
}
