package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * How a shared payment went: success, the channel it was shared through, and a message.
 */
public class SharePaymentResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private int shareChannel;
    private String extMsg;

    public boolean isSuccess() {
        return success;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public String getExtMsg() {
        return extMsg;
    }

    @Override
    public String toString() {
        return "SharePaymentResult{success=" + success + ", shareChannel=" + shareChannel + ", extMsg='" + extMsg + "'}";
    }
}
