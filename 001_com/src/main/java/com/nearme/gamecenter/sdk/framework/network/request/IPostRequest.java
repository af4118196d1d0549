package com.nearme.gamecenter.sdk.framework.network.request;

import android.util.Pair;

/**
 * A body request that may name one header of its own (e.g. its Content-Type); none by default.
 */
public abstract class IPostRequest extends BodyRequest {

    public Pair<String, String> getAcceptHeader() {
        return null;
    }
}
