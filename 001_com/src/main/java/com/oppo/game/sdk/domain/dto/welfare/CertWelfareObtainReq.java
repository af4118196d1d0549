/*
 * Carries a token string and an Integer welfare id as protostuff fields 1 and 2, with plain
 * accessors and a toString that quotes both values.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

public class CertWelfareObtainReq {

    @Tag(1)
    private String token;

    /**
     * welfareId is an Integer, so null marks an absent id and must be checked before unboxing.
     */
    @Tag(2)
    private Integer welfareId;

    @Override
    public String toString() {
        return "CertWelfareObtainReq{" +
                "token='" + token + '\'' +
                ", welfareId='" + welfareId + '\'' +
                '}';
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(Integer welfareId) {
        this.welfareId = welfareId;
    }
}
