package com.nearme.game.sdk.common.model;

import java.io.Serializable;

/**
 * A request a game sends to the plug-in: the request code names the job, params carries its
 * arguments encoded by MapCodec, seq pairs the answer with the request.
 */
public class ApiRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public long seq;
    public int requestCode;
    public byte[] params;

    @Override
    public String toString() {
        return "ApiRequest{seq=" + seq + ", requestCode=" + requestCode
                + ", params=" + (params == null ? "null" : params.length + " bytes") + "}";
    }
}
