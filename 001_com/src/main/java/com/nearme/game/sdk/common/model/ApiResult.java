package com.nearme.game.sdk.common.model;

import java.io.Serializable;

/**
 * The plug-in's answer to an ApiRequest: the same seq and requestCode, a result code (1001 is
 * success) and a message.
 */
public class ApiResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public long seq;
    public int requestCode;
    public int resultCode;
    public String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    @Override
    public String toString() {
        return "ApiResult{seq=" + seq + ", requestCode=" + requestCode + ", resultCode=" + resultCode
                + ", resultMsg='" + resultMsg + "'}";
    }
}
