package com.nearme.gamecenter.sdk.framework.callback.login;

/**
 * The result of a token request or SDK login: the token (or login result) on success, the error
 * text on failure. The two pairs of names lead to the same place: onSuccess hands on to
 * onLoginSuccess and onFailure (through onFailed) to onLoginFailed, so a caller overrides the
 * pair it names.
 */
public interface LoginCallback {
    default void onSuccess(String result) {
        onLoginSuccess(result);
    }

    default void onFailure(String error) {
        onFailed(error);
    }

    default void onFailed(String error) {
        onLoginFailed(error);
    }

    default void onLoginSuccess(String result) {
    }

    default void onLoginFailed(String error) {
    }
}
