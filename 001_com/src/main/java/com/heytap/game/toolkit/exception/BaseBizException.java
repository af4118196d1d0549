/*
 * Unchecked base exception for business errors. Its constructors hand the message and cause to
 * RuntimeException, and one of them takes its text from a MessageSupplier.
 */
package com.heytap.game.toolkit.exception;

import com.heytap.game.toolkit.message.MessageSupplier;

/**
 * Exception 基础类
 */
public class BaseBizException extends RuntimeException {

    public BaseBizException() {
        super();
    }

    public BaseBizException(String msg) {
        super(msg);
    }

    public BaseBizException(Throwable cause) {
        super(cause);
    }

    public BaseBizException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The text is read once, at construction. A null source throws NullPointerException here.
     */
    public BaseBizException(MessageSupplier source) {
        super(source.getMessage());
    }

}
