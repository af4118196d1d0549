/*
 * Extends ResultDto with a single boolean flag at tag 11, which is false unless set.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class RedPacketDto  extends ResultDto {

    @Tag(11)
    private boolean hasRedPacket; //是否有红包

    public boolean isHasRedPacket() {
        return hasRedPacket;
    }

    public void setHasRedPacket(boolean hasRedPacket) {
        this.hasRedPacket = hasRedPacket;
    }

    /**
     * Prints only hasRedPacket, without calling super.toString().
     */
    @Override
    public String toString() {
        return "RedPacketDto{" +
                "hasRedPacket=" + hasRedPacket +
                '}';
    }
}
