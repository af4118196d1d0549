/*
 * Groups three strings, token, sdkSmsLoginToken and ticket, into a protostuff request under tags 1
 * to 3. Each stays null until set, and no toString is defined, so logging shows only the default
 * Object form.
 */
package com.oppo.game.sdk.domain.dto.asset;

import io.protostuff.Tag;

public class AssetMoveAuthReq {

    @Tag(1)
    private String token;

    @Tag(2)
    private String sdkSmsLoginToken;

    @Tag(3)
    private String ticket;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSdkSmsLoginToken() {
        return sdkSmsLoginToken;
    }

    public void setSdkSmsLoginToken(String sdkSmsLoginToken) {
        this.sdkSmsLoginToken = sdkSmsLoginToken;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
