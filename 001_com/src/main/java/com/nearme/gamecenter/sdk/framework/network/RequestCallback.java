package com.nearme.gamecenter.sdk.framework.network;

/**
 * The name some callers use for NetCallback.
 */
public interface RequestCallback<T> extends NetCallback<T> {
}
