package com.syterex.network.exception;

/**
 * Failure of a network call: the request could not be sent, or no answer came back.
 */
public class BaseDALException extends Exception {

    public BaseDALException(String message) {
        super(message);
    }

    public BaseDALException(Throwable cause) {
        super(cause);
    }

    public BaseDALException(String message, Throwable cause) {
        super(message, cause);
    }
}
