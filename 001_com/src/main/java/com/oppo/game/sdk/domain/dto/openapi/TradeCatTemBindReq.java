/*
 * Carries a request that binds a seller token to a temporary account phone number within a game.
 * The fields hold whatever the caller sets, without checks. toString prints every field, including
 * the phone number, in quotes.
 */
package com.oppo.game.sdk.domain.dto.openapi;

public class TradeCatTemBindReq {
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

    @Override
    public String toString() {
        return "TradeCatTemBindReq{" +
                "sellToken='" + sellToken + '\'' +
                ", temAccountTel='" + temAccountTel + '\'' +
                ", gameId='" + gameId + '\'' +
                '}';
    }
}
