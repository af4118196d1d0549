/*
 * Stand-in for the MSP SDK's init result (outside code).
 */
package com.heytap.msp.bean;

public class MspResult {
    private int code;
    private String message;

    public MspResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }

    @Override
    public String toString() {
        return "MspResult{code=" + code + ", message=" + message + "}";
    }
}
