package com.nearme.gamecenter.sdk.framework.network.request;

/**
 * A request sent with GET, its fields as query params.
 */
public abstract class GetRequest extends NetWorkRequest {
}
