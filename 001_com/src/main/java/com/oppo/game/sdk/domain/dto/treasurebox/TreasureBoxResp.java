/*
 * Response for a treasure box activity, built on ResultDto: a picture URL, grouped tasks, an
 * activity id, a countdown value, a list of award messages and a rule text. Because
 * treasureBoxTasks is a list of lists, tasks arrive in groups, and each inner list holds
 * TreasureBoxTask objects.
 */
package com.oppo.game.sdk.domain.dto.treasurebox;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class TreasureBoxResp extends ResultDto {
    @Tag(11)
    private String picUrl;
    /**
     * The setter stores the given list reference and the getter returns it, so a caller that
     * changes the returned list changes this object. Either the outer list or any inner list may
     * be null or empty.
     */
    @Tag(12)
    private List<List<TreasureBoxTask>> treasureBoxTasks;
    @Tag(13)
    private int actId;
    /**
     * countDownTime is a long whose unit this class does not fix, and it reads 0 when omitted.
     */
    @Tag(14)
    private long countDownTime;
    @Tag(15)
    private List<TreasureBoxMsg> treasureBoxMsgList;
    @Tag(16)
    private String actRule;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<List<TreasureBoxTask>> getTreasureBoxTasks() {
        return treasureBoxTasks;
    }

    public void setTreasureBoxTasks(List<List<TreasureBoxTask>> treasureBoxTasks) {
        this.treasureBoxTasks = treasureBoxTasks;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public List<TreasureBoxMsg> getTreasureBoxMsgList() {
        return treasureBoxMsgList;
    }

    public void setTreasureBoxMsgList(List<TreasureBoxMsg> treasureBoxMsgList) {
        this.treasureBoxMsgList = treasureBoxMsgList;
    }

    public String getActRule() {
        return actRule;
    }

    public void setActRule(String actRule) {
        this.actRule = actRule;
    }
}
