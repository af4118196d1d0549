package com.nearme.imageloader.base;

/**
 * Stand-in for the image-loader library's failure reason (the library is not available): why a
 * picture load failed, with the error behind it when there is one.
 */
public class FailReason {
    private final String type;
    private final Throwable cause;

    public FailReason(String type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "FailReason{" + type + (cause != null ? ", " + cause : "") + '}';
    }
}
