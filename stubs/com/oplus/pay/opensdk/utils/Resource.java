/*
 * Stand-in for the payment open SDK's result holder (outside code): a status code, a message and
 * the data of a check.
 */
package com.oplus.pay.opensdk.utils;

public class Resource<T> {
    private final int code;
    private final String message;
    private final T data;

    public Resource(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
