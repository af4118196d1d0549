/*
 * Describes one VIP welfare popup: a jump link, a poster, an int popup type, the VIP level it
 * applies to and a welfare id. The three int fields read 0 when never set, so a real 0 cannot be
 * told apart from a missing value. toString prints all five fields.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

public class VipUserWelfarePopupDto {
    @Tag(1)
    private String jumpUrl;
    @Tag(2)
    private String poster;
    @Tag(3)
    private int popupType;
    @Tag(4)
    private int vipLevel;
    /**
     * welfareId is a primitive int here, unlike the nullable Integer welfareId in
     * VipUserWelfareDto, so it can never hold null.
     */
    @Tag(5)
    private int welfareId;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public int getPopupType() {
        return popupType;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(int welfareId) {
        this.welfareId = welfareId;
    }

    @Override
    public String toString() {
        return "VipUserWelfarePopupDto{" +
                "jumpUrl='" + jumpUrl + '\'' +
                ", poster='" + poster + '\'' +
                ", popupType=" + popupType +
                ", vipLevel=" + vipLevel +
                ", welfareId=" + welfareId +
                '}';
    }
}
