/*
 * Pairs a failure code with its message, and passes the message to Exception as well, so
 * getMessage() and getMsg() return the same text.
 */
package com.nearme.gamecenter.sdk.base.basic;

/**
 * A failure with the code and message the caller reports.
 */
public class GameException extends Exception {
    private final String code;
    private final String msg;

    public GameException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Shows both the code and the message, where Throwable's own toString would show only the
        // class name and message.
        return "GameException{code='" + code + "', msg='" + msg + "'}";
    }
}
