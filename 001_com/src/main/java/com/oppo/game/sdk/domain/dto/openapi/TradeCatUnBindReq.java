/*
 * Carries an unbind request with a seller token, a temporary account phone number, a game ID and
 * an unbind type. unbindType is an Integer that stays null when unset. The values are stored as
 * given, without checks.
 */
package com.oppo.game.sdk.domain.dto.openapi;

public class TradeCatUnBindReq {
    /**
     * 卖家
     */
    private String sellToken;
    /**
     * 临时账号手机号
     */
    private String temAccountTel;
    /**
     * gameId
     */
    private String gameId;
    /**
     * 解绑类型
     */
    private Integer unbindType;

    public String getSellToken() {
        return sellToken;
    }

    public void setSellToken(String sellToken) {
        this.sellToken = sellToken;
    }

    public String getTemAccountTel() {
        return temAccountTel;
    }

    public void setTemAccountTel(String temAccountTel) {
        this.temAccountTel = temAccountTel;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public Integer getUnbindType() {
        return unbindType;
    }

    public void setUnbindType(Integer unbindType) {
        this.unbindType = unbindType;
    }

    /**
     * unbindType is quoted like the strings, so a type of 2 prints as unbindType='2' and an unset
     * one as unbindType='null'.
     */
    @Override
    public String toString() {
        return "TradeCatUnBindReq{" +
                "sellToken='" + sellToken + '\'' +
                ", temAccountTel='" + temAccountTel + '\'' +
                ", gameId='" + gameId + '\'' +
                ", unbindType='" + unbindType + '\'' +
                '}';
    }
}
