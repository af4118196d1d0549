package com.platform.usercenter.basic.core.mvvm;

/**
 * The transport-level result of one call: the HTTP code, and the decoded body or the error message.
 *
 * @param <T> body type
 */
public class ApiResponse<T> {

    public final int code;
    public final T body;
    public final String errorMessage;

    public ApiResponse(int code, T body, String errorMessage) {
        this.code = code;
        this.body = body;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
