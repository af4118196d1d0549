/*
 * Groups the buyer token, seller token and game ID for one buyer authorization. All three are
 * plain strings with no validation, so empty or null values pass through unchanged. toString
 * prints a null value as 'null' in quotes.
 */
package com.oppo.game.sdk.domain.dto.openapi;

public class TradeCatBuyerAuthInfo {
    /**
     * 买家唯一标识
     */
    private String buyToken;
    /**
     * 卖家唯一标识
     */
    private String sellToken;
    /**
     * 游戏ID
     */
    private String gameId;

    public String getBuyToken() {
        return buyToken;
    }

    public void setBuyToken(String buyToken) {
        this.buyToken = buyToken;
    }

    public String getSellToken() {
        return sellToken;
    }

    public void setSellToken(String sellToken) {
        this.sellToken = sellToken;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String toString() {
        return "TradeCatBuyerAuthInfo{" +
                "buyToken='" + buyToken + '\'' +
                ", sellToken='" + sellToken + '\'' +
                ", gameId='" + gameId + '\'' +
                '}';
    }
}
