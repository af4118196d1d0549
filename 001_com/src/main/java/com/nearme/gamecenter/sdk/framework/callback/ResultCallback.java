package com.nearme.gamecenter.sdk.framework.callback;

/**
 * The outcome of an operation: a code and a message on success or on failure. Both do nothing
 * unless overridden, so a caller implements only the side it cares about.
 */
public interface ResultCallback {
    default void onSuccess(int code, String msg) {
    }

    default void onFailed(int code, String msg) {
    }

    /** The same as onFailed, under the name part of the callers use. */
    default void onFailure(int code, String msg) {
        onFailed(code, msg);
    }

    default void onError(int code, String msg) {
    }
}
