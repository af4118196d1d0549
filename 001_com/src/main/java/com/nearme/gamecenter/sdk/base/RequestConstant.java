package com.nearme.gamecenter.sdk.base;

/**
 * Codes of server answers.
 */
public final class RequestConstant {
    /** The code of a successful answer. */
    public static final String RESULT_OK = "0";

    private RequestConstant() {
    }
}
