package com.nearme.gamecenter.sdk.framework.network;

/**
 * The name some callers use for NetCallback.
 */
public interface NetworkListener<T> extends NetCallback<T> {
}
