package com.nearme.gamecenter.sdk.base;

/**
 * The answer to an asynchronous data request: onSuccess with the data, or onFailed.
 */
public interface IDataCallback<T, E> {
    void onSuccess(T data);

    void onFailed(E error);
}
