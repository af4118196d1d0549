/*
 * Turns a library Request into an okhttp call on one client shared by all instances. It then
 * copies status, headers, body and final URL into a NetworkResponse before the okhttp response
 * closes, and request() hands that copy to the request's own parser. A null request or URL, an
 * unsupported method, an unreadable body and I/O failures raise BaseDALException, while an HTTP
 * error status comes back as an ordinary response. The config is only stored.
 */
package com.syterex.network;

import com.syterex.network.cert.CertConfig;
import com.syterex.network.exception.BaseDALException;
import com.syterex.network.internal.NetworkResponse;
import com.syterex.network.internal.Request;
import com.syterex.network.monitor.NetMonitor;
import com.syterex.network.request.RequestBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends requests over HTTP with okhttp and reads each answer whole. Calls block: callers run them
 * off the main thread.
 */
public class NetworkClient {

    /**
     * Supplies the certificate settings of the client.
     */
    public interface Listener {
        CertConfig getDefaultCertConfig();

        CertConfig getSecureCertConfig();

        CertConfig getFallbackCertConfig();
    }

    /**
     * Static, so every instance, whatever its config, uses the same timeouts and redirect rule.
     */
    private static OkHttpClient sharedClient;

    private final AppConfig config;

    public NetworkClient(AppConfig config) {
        this.config = config;
    }

    public NetworkClient() {
        this(null);
    }

    public AppConfig getConfig() {
        return config;
    }

    private static synchronized OkHttpClient client() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .build();
        }
        return sharedClient;
    }

    /**
     * Sends the request and parses its answer.
     */
    public <T> T request(Request<T> request) throws BaseDALException {
        // Parsing runs whatever the status, so the parser sees a 404 body too.
        return request.parseNetworkResponse(execute(request));
    }

    /**
     * Sends the request and returns the answer, whatever its status.
     */
    public NetworkResponse execute(Request<?> request) throws BaseDALException {
        if (request == null || request.getUrl() == null) {
            throw new BaseDALException("request or url is null");
        }
        okhttp3.Request.Builder builder;
        try {
            // Uses getFinalUrl, not the URL checked above; a malformed one makes okhttp throw
            // IllegalArgumentException, which is wrapped here.
            builder = new okhttp3.Request.Builder().url(request.getFinalUrl());
        } catch (IllegalArgumentException e) {
            throw new BaseDALException(e);
        }
        // Null names or values are skipped, and header() replaces, so one value per name is sent.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // Built before the method is known, so an unreadable body fails even a GET or HEAD, which
        // then ignore it.
        okhttp3.RequestBody body = toOkBody(request.getRequestBody());
        switch (request.getMethod()) {
            case Request.GET:
                builder.get();
                break;
            case Request.POST:
                builder.post(body);
                break;
            case Request.PUT:
                builder.put(body);
                break;
            case Request.HEAD:
                builder.head();
                break;
            default:
                throw new BaseDALException("unsupported method " + request.getMethod());
        }
        long start = System.currentTimeMillis();
        // The response closes when this block ends, so the body must be read fully inside it.
        try (Response response = client().newCall(builder.build()).execute()) {
            Map<String, String> headers = new HashMap<>();
            // Repeated headers keep only the last value, which is what response.header(name)
            // returns.
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            ResponseBody responseBody = response.body();
            byte[] data = responseBody == null ? null : responseBody.bytes();
            NetMonitor.onRequestFinish(request.getUrl(), System.currentTimeMillis() - start, 0);
            // okhttp's final URL, which after a redirect differs from request.getUrl().
            return new NetworkResponse(response.code(), response.message(), headers, data,
                    response.request().url().toString());
        } catch (IOException e) {
            throw new BaseDALException(request.getUrl(), e);
        }
    }

    private static okhttp3.RequestBody toOkBody(RequestBody body) throws BaseDALException {
        if (body == null) {
            // A null body becomes an empty one with no content type, since post and put need a
            // body.
            return okhttp3.RequestBody.create(null, new byte[0]);
        }
        try {
            return okhttp3.RequestBody.create(MediaType.parse(body.getType()), body.getBytes());
        } catch (IOException e) {
            throw new BaseDALException(e);
        }
    }
}
