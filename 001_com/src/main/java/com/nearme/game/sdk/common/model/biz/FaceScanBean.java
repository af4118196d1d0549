package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * A face-scan request: the ticket the scan is for.
 */
public class FaceScanBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
