/*
 * Extends ResultDto with a content string, an int jumpType, a jumpContent string and a long id, at
 * protostuff tags 11 to 14.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class MarqueeNoticeDto extends ResultDto {
    @Tag(11)
    private String content;
    /**
     * jumpType is a plain int and jumpContent a string; this class neither ties one to the other
     * nor checks either.
     */
    @Tag(12)
    private int jumpType;
    @Tag(13)
    private String jumpContent;
    @Tag(14)
    private long id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpContent() {
        return jumpContent;
    }

    public void setJumpContent(String jumpContent) {
        this.jumpContent = jumpContent;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
