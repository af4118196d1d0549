/*
 * Adds one protostuff-tagged flag, whether a red packet is available, to the common result code
 * and message; toString prints only that flag.
 */
package com.heytap.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class RedPacketDto extends ResultDto {
    @Tag(11)
    private boolean hasRedPacket;

    public boolean isHasRedPacket() {
        return hasRedPacket;
    }

    public void setHasRedPacket(boolean hasRedPacket) {
        this.hasRedPacket = hasRedPacket;
    }

    @Override
    public String toString() {
        return "RedPacketDto{" +
                "hasRedPacket=" + hasRedPacket +
                '}';
    }
}
