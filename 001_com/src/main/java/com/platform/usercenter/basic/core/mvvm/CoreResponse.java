package com.platform.usercenter.basic.core.mvvm;

/**
 * The server's answer to one call: its business code, message and data, or, when the call itself
 * failed, the system error.
 *
 * @param <T> data type
 */
public class CoreResponse<T> {

    public int code;
    public String message;
    public T data;
    public ErrorResp error;

    public static class ErrorResp {
        public int code;
        public String message;

        public ErrorResp(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public ErrorResp getError() {
        return error;
    }
}
