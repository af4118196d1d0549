/*
 * Compact VIP result on top of ResultDto. It holds the level, several display strings and a jump
 * URL, each under protostuff tags 11 to 16 with a plain getter and setter.
 */
package com.oppo.game.sdk.domain.dto.user;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

/**
 * Shares level, documents, background and badge with VipDetailDto, but the tags differ: level is
 * 11 here and 12 there, and documents is 12 here and 11 there. The two classes are therefore not
 * wire-compatible.
 */
public class VipDto extends ResultDto {
    @Tag(11)
    private int level;

    @Tag(12)
    private String documents;

    @Tag(13)
    private String avatarBox;

    @Tag(14)
    private String background;

    @Tag(15)
    private String badge;

    @Tag(16)
    private String amberJumpUrl;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getDocuments() {
        return documents;
    }

    public void setDocuments(String documents) {
        this.documents = documents;
    }

    public String getAvatarBox() {
        return avatarBox;
    }

    public void setAvatarBox(String avatarBox) {
        this.avatarBox = avatarBox;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getAmberJumpUrl() {
        return amberJumpUrl;
    }

    public void setAmberJumpUrl(String amberJumpUrl) {
        this.amberJumpUrl = amberJumpUrl;
    }

    /**
     * Lists only this class's six fields and, unlike TribeResp, does not append super.toString().
     */
    @Override
    public String toString() {
        return "VipDto{" +
                "level=" + level +
                ", documents='" + documents + '\'' +
                ", avatarBox='" + avatarBox + '\'' +
                ", background='" + background + '\'' +
                ", badge='" + badge + '\'' +
                ", amberJumpUrl='" + amberJumpUrl + '\'' +
                '}';
    }
}
