package com.nearme.gamecenter.sdk.base;

/**
 * The answer to an asynchronous call: onSuccess with the result, or onFailure with what went
 * wrong.
 */
public interface ResultCallback<T, E> {
    void onSuccess(T result);

    void onFailure(E error);
}
