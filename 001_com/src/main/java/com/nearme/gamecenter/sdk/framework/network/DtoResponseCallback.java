package com.nearme.gamecenter.sdk.framework.network;

/**
 * A DtoCallback for callers that only act on a result; an ignored answer is dropped unless they
 * override onDtoIgnore.
 */
public interface DtoResponseCallback<T> extends DtoCallback<T> {
    @Override
    default void onDtoIgnore(String code, String msg) {
    }
}
