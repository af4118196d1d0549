/*
 * Stand-in for the payment open SDK's status codes (outside code).
 */
package com.oplus.pay.opensdk.eum;

public enum PaySdkEnum {
    CheckSuccess(0),
    CheckFail(-1),
    NotInstalled(-2);

    private final int code;

    PaySdkEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
