/*
 * Pairs a TribeMessage with an int type code; because the field is typed as the base class it
 * accepts any subclass, and nothing here checks that type matches the stored one.
 */
package com.oppo.game.sdk.domain.dto.message.tribe;

import io.protostuff.Tag;

public class TribeMessageDTO {
    @Tag(1)
    private TribeMessage tribeMessage;
    @Tag(2)
    private int type;

    public TribeMessage getTribeMessage() {
        return tribeMessage;
    }

    public void setTribeMessage(TribeMessage tribeMessage) {
        this.tribeMessage = tribeMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
