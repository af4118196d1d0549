/*
 * Carries a bind request with a seller token, a buyer token, a game ID and a price. The price is
 * an Integer that stays null when unset. Values are stored without checks.
 */
package com.oppo.game.sdk.domain.dto.openapi;

public class TradeCatBindReq {
    /**
     * 卖家
     */
    private String sellToken;
    /**
     * 买家
     */
    private String opBuyToken;
    /**
     * gameId
     */
    private String gameId;
    /**
     * 价格
     */
    private Integer price;

    public String getSellToken() {
        return sellToken;
    }

    public void setSellToken(String sellToken) {
        this.sellToken = sellToken;
    }

    public String getOpBuyToken() {
        return opBuyToken;
    }

    public void setOpBuyToken(String opBuyToken) {
        this.opBuyToken = opBuyToken;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    /**
     * The price is printed in quotes like the strings, so a price of 100 prints as price='100' and
     * an unset price as price='null'.
     */
    @Override
    public String toString() {
        return "TradeCatBindReq{" +
                "sellToken='" + sellToken + '\'' +
                ", opBuyToken='" + opBuyToken + '\'' +
                ", gameId='" + gameId + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
