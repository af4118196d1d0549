package com.nearme.gamecenter.sdk.base;

/**
 * The answer to an asynchronous call: onSuccess with the result, or onFailure with what went
 * wrong. It can stand wherever an IDataCallback is asked for; onFailed there is onFailure.
 */
public interface ResultCallback<T, E> extends IDataCallback<T, E> {
    @Override
    void onSuccess(T result);

    void onFailure(E error);

    @Override
    default void onFailed(E error) {
        onFailure(error);
    }

    /**
     * The result as some callers hand it over: the same as onSuccess.
     */
    default void onResult(T result) {
        onSuccess(result);
    }
}
