/*
 * Turns a raw answer's bytes into a String decoded as UTF-8, and keeps the caller's callback for
 * whoever runs the request.
 */
package com.nearme.gamecenter.sdk.framework.network.raw;

import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.syterex.network.internal.NetworkResponse;
import com.syterex.network.internal.Request;

import java.nio.charset.StandardCharsets;

/**
 * A request whose answer is handed back as UTF-8 text, without decoding.
 */
public class StringRequest extends Request<String> {
    private final NetCallback<String> callback;

    public StringRequest(int method, String url, NetCallback<String> callback) {
        super(method, url);
        this.callback = callback;
    }

    public NetCallback<String> getCallback() {
        return callback;
    }

    @Override
    public String parseNetworkResponse(NetworkResponse response) {
        // A missing response or body gives null rather than an empty string, while an empty body
        // gives an empty string.
        if (response == null || response.getData() == null) {
            return null;
        }
        return new String(response.getData(), StandardCharsets.UTF_8);
    }
}
