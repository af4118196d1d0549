package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

import java.util.List;

public class MsgTipListDto {
    @Tag(1)
    private List<MsgTipDto> msgTipList;
    @Tag(2)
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
