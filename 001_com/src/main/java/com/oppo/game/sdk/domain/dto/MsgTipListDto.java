/*
 * Carries a list of message tips plus a total count on top of the inherited result type.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class MsgTipListDto extends ResultDto {
    @Tag(11)
    private List<MsgTipDto> msgTipList;
    /**
     * Stored separately from the list, and nothing here ties it to the list's size or keeps the
     * two in step.
     */
    @Tag(12)
    private int total;

    public List<MsgTipDto> getMsgTipList() {
        return msgTipList;
    }

    public void setMsgTipList(List<MsgTipDto> msgTipList) {
        this.msgTipList = msgTipList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
