package com.nearme.gamecenter.sdk.framework.network.request;

import com.nearme.gamecenter.sdk.framework.network.raw.StringRequest;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;

/**
 * A request that posts a JSON text body and hands back the answer as text.
 */
public class JsonPostRequest extends StringRequest {
    public JsonPostRequest(int method, String url, NetCallback<String> callback) {
        super(method, url, callback);
    }
}
