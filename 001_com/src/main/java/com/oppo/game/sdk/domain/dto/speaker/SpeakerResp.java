/*
 * Returns a list of SpeakerDto messages and a show count as a ResultDto subclass sent through
 * protostuff.
 */
package com.oppo.game.sdk.domain.dto.speaker;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class SpeakerResp extends ResultDto {

    @Tag(value = 11)
    private List<SpeakerDto> messageList;

    @Tag(value = 12)
    private int showCounts;

    public SpeakerResp() {
    }

    /**
     * Passes code and msg straight to the ResultDto constructor and leaves messageList null and
     * showCounts 0, so the response holds only the result values.
     */
    public SpeakerResp(String code, String msg) {
        super(code, msg);
    }

    public List<SpeakerDto> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<SpeakerDto> messageList) {
        this.messageList = messageList;
    }

    public int getShowCounts() {
        return showCounts;
    }

    public void setShowCounts(int showCounts) {
        this.showCounts = showCounts;
    }

    @Override
    public String toString() {
        return "SpeakerResp{" +
                "messageList=" + messageList +
                ", showCounts=" + showCounts +
                '}';
    }
}
