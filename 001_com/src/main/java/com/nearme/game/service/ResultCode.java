package com.nearme.game.service;

/**
 * Result codes the processors answer with beside the base ones (1001 success, 1010 failure).
 */
public final class ResultCode {
    public static final int SUCCESS = 1001;
    public static final int FAILED = 1010;
    /** The service needed for the request is missing, or the network failed. */
    public static final int ERROR = 1012;
    /** The order exists but is not paid. */
    public static final int NOT_PAID = 1013;

    private ResultCode() {
    }
}
