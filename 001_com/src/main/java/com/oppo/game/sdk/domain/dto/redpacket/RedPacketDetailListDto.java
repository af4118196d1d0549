/*
 * Holds one page of red packet detail entries and an end flag. As a ResultDto subclass, it sends
 * the result fields and this data together in one protostuff message.
 */
package com.oppo.game.sdk.domain.dto.redpacket;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class RedPacketDetailListDto extends ResultDto {
    @Tag(value = 11)
    private List<RedPacketDetailDto> redPacketDetailDtoList;
    /**
     * As a primitive boolean, end reads false when never set, while the list has no default and
     * stays null.
     */
    @Tag(value = 12)
    private boolean end;

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public List<RedPacketDetailDto> getRedPacketDetailDtoList() {
        return redPacketDetailDtoList;
    }

    public void setRedPacketDetailDtoList(List<RedPacketDetailDto> redPacketDetailDtoList) {
        this.redPacketDetailDtoList = redPacketDetailDtoList;
    }

    @Override
    public String toString() {
        return "RedPacketDetailListDto{" +
                "redPacketDetailDtoList=" + redPacketDetailDtoList +
                ", end=" + end +
                '}';
    }
}
