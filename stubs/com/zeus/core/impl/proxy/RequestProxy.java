/*
 * Stand-in for the aggregator SDK's request proxy (outside code): a plain HTTP POST through the
 * served okhttp client. The caller's thread does the call; the answer goes to the callback.
 * The system property "zeus.request.host" (e.g. "http://127.0.0.1:8080"), when set, takes the
 * place of the url's scheme, host and port, so a run points the requests at a local server.
 */
package com.zeus.core.impl.proxy;

import com.zeus.core.impl.base.net.RequestCallback;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class RequestProxy {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private RequestProxy() {
    }

    private static String pointAtHost(String url) {
        String host = System.getProperty("zeus.request.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return host + (path < 0 ? "" : url.substring(path));
    }

    public static void sendPostRequest(String url, String body, Map<String, String> headers, RequestCallback callback) {
        String contentType = headers != null && headers.get("Content-Type") != null
                ? headers.get("Content-Type") : "application/json";
        Request.Builder builder = new Request.Builder()
                .url(pointAtHost(url))
                .post(RequestBody.create(MediaType.parse(contentType), body == null ? "" : body));
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (response.isSuccessful()) {
                if (callback != null) {
                    callback.onSuccess(text);
                }
            } else if (callback != null) {
                callback.onFailed(response.code(), response.message());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed(-1, String.valueOf(e.getMessage()));
            }
        }
    }
}
