package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * Game-recommendation parameters: the entry's origin and secret, the order, and the master and
 * slave game packages.
 */
public class GRParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private String origin;
    private String secret;
    private String orderId;
    private String masterPkgName;
    private String slavePkgName;

    public String getOrigin() {
        return origin;
    }

    public String getSecret() {
        return secret;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMasterPkgName() {
        return masterPkgName;
    }

    public String getSlavePkgName() {
        return slavePkgName;
    }
}
