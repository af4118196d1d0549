package com.nearme.gamecenter.sdk.framework.network.request;

/**
 * A request sent with POST, carrying an object body. Subclasses give the body through
 * getRequestBody() or getBody().
 */
public abstract class BodyRequest extends NetWorkRequest {

    public Object getRequestBody() {
        return null;
    }

    public Object getBody() {
        return getRequestBody();
    }
}
