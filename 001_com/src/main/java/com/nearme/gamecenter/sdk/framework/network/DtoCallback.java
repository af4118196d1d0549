/*
 * Callback pair for DTO requests: onDtoResponse gets an accepted result, and onDtoIgnore gets a
 * failure code and message.
 */
package com.nearme.gamecenter.sdk.framework.network;

public interface DtoCallback<T> {
    void onDtoResponse(T response);
    void onDtoIgnore(String code, String msg);
}
