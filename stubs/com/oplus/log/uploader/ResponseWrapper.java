package com.oplus.log.uploader;

/** Stand-in for the log uploader library's answer: status code and optional body. */
public class ResponseWrapper {
    private final int statusCode;
    private final String message;

    public ResponseWrapper(int statusCode) {
        this(statusCode, null);
    }

    public ResponseWrapper(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
