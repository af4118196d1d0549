package com.nearme.gamecenter.sdk.framework.network;

/**
 * The name some callers use for DtoCallback.
 */
public interface NetworkDtoListener<T> extends DtoCallback<T> {
}
