/*
 * Carries a request to claim a VIP welfare reward in protostuff tags 1 to 6. It holds a token, a
 * VIP welfare id string, an award id and three int ids naming the welfare, its template and its
 * tier, and toString prints all six fields.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

/**
 * vip福利礼包(领取)
 */
public class VipUserWelfareReq {

    @Tag(1)
    private String token;
    /**
     * vipWelfareId and awardId are Strings while the other ids are ints; nothing in this class
     * checks them, so a null or empty id is kept as given.
     */
    @Tag(2)
    private String vipWelfareId;

    @Tag(3)
    private String awardId;
    /**
     * 福利ID
     */
    @Tag(4)
    private int welfareId;

    /**
     * 福利模板ID
     */
    @Tag(5)
    private int welfareModelId;

    /**
     * 福利档位ID
     */
    @Tag(6)
    private int welfareLevelId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVipWelfareId() {
        return vipWelfareId;
    }

    public void setVipWelfareId(String vipWelfareId) {
        this.vipWelfareId = vipWelfareId;
    }

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public int getWelfareId() {
        return welfareId;
    }

    /**
     * The three int ids read 0 when never set, and filling them from VipUserWelfareDto's boxed
     * Integer getters throws NullPointerException when those return null.
     */
    public void setWelfareId(int welfareId) {
        this.welfareId = welfareId;
    }

    public int getWelfareModelId() {
        return welfareModelId;
    }

    public void setWelfareModelId(int welfareModelId) {
        this.welfareModelId = welfareModelId;
    }

    public int getWelfareLevelId() {
        return welfareLevelId;
    }

    public void setWelfareLevelId(int welfareLevelId) {
        this.welfareLevelId = welfareLevelId;
    }

    @Override
    public String toString() {
        return "VipUserWelfareReq{" +
                "token='" + token + '\'' +
                ", vipWelfareId='" + vipWelfareId + '\'' +
                ", awardId='" + awardId + '\'' +
                ", welfareId=" + welfareId +
                ", welfareModelId=" + welfareModelId +
                ", welfareLevelId=" + welfareLevelId +
                '}';
    }
}
