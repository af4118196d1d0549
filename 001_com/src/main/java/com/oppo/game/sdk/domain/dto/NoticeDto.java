/*
 * Describes one notice: whether it pops up, its id, name, type code, a detail link and a jump
 * target with its type. All of these are added to the inherited result under protostuff numbers 11
 * to 17.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class NoticeDto extends ResultDto {
    @Tag(11)
    private boolean popup;
    @Tag(12)
    private String detailUrl;
    @Tag(13)
    private int type;
    @Tag(14)
    private long id;
    @Tag(15)
    private String name;
    /**
     * The jump target is free text read together with jumpType below; neither value is checked
     * here.
     */
    @Tag(16)
    private String jumpContent;
    /**
     * A bare int code with no meanings defined in this class, so it reads as 0 when the sender
     * leaves it out.
     */
    @Tag(17)
    private int jumpType;

    /**
     * Uses the is- prefix because the field is a primitive boolean, so bean tools see the property
     * as popup.
     */
    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJumpContent() {
        return jumpContent;
    }

    public void setJumpContent(String jumpContent) {
        this.jumpContent = jumpContent;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
