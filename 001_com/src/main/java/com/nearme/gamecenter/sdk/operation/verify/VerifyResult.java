package com.nearme.gamecenter.sdk.operation.verify;

/**
 * The outcome of a real-name verification request that did not succeed, with the text to show.
 */
public class VerifyResult {

    private final boolean success;
    private final String message;

    public VerifyResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
