package com.syterex.network.internal;

/**
 * Error handed to request callbacks. errorCode is the HTTP status when the server answered with an
 * error status, or -1 when no answer came back (connection failure, parse failure).
 */
public class NetWorkError extends Exception {
    private final int errorCode;
    private final NetworkResponse response;

    public NetWorkError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.response = null;
    }

    public NetWorkError(NetworkResponse response) {
        super(response == null ? null : response.statusMsg);
        this.errorCode = response == null ? -1 : response.statusCode;
        this.response = response;
    }

    public NetWorkError(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorCode = -1;
        this.response = null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * HTTP status of the answer behind this error, or -1 when none came back.
     */
    public int getResponseCode() {
        return response == null ? -1 : response.statusCode;
    }
}
