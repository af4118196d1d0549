package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * A game resource to download: its size in bytes.
 */
public class HangupResInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long resContentLength;

    public long getResContentLength() {
        return resContentLength;
    }
}
