/*
 * Holds one ticket string under tag 1; it is null until set.
 */
package com.oppo.game.sdk.domain.dto.pushresource;

import io.protostuff.Tag;

public class PushTicketDto {
    @Tag(1)
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
