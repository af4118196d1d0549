package com.nearme.gamecenter.sdk.framework.callback;

/**
 * A ResultCallback for launching another app, where only whether it started matters: the code
 * and message are dropped and onSuccess() or onFailure() is called.
 */
public interface LauncherCallback extends ResultCallback {
    default void onSuccess() {
    }

    default void onFailure() {
    }

    @Override
    default void onSuccess(int code, String msg) {
        onSuccess();
    }

    @Override
    default void onFailed(int code, String msg) {
        onFailure();
    }
}
