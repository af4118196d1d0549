package com.syterex.network.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.syterex.network.request.RequestBody;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request: method code (0 GET, 1 POST, 2 PUT, 4 HEAD), URL, headers, query params and an
 * optional body. Subclasses turn the answer into their result in parseNetworkResponse.
 */
public abstract class Request<T> {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int HEAD = 4;

    private int method;
    private String url;
    private final String originUrl;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private RequestBody requestBody;
    private boolean binaryBody;

    public Request(int method, String url) {
        this.method = method;
        this.url = url;
        this.originUrl = url;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void removeHeader(String key) {
        headers.remove(key);
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * A param with an empty name is not sent.
     */
    public void addParam(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            params.put(key, value);
        }
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public boolean isBinaryBody() {
        return binaryBody;
    }

    public void setBinaryBody(boolean binaryBody) {
        this.binaryBody = binaryBody;
    }

    /**
     * A disabled request is not sent; its callback gets an error instead.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * The URL with the params appended as its query.
     */
    public String getFinalUrl() {
        if (params.isEmpty() || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }

    public abstract T parseNetworkResponse(NetworkResponse response);
}
