package com.nearme.gamecenter.sdk.framework.network.error;

/**
 * Called when the user asks to send a failed request again.
 */
public interface ErrorHandlerCallback {
    void onRetry();
}
