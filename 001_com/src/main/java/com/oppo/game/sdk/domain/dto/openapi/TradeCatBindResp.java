/*
 * Returns the buyer account phone number from a bind; toString prints it in quotes, so an unset
 * number shows as 'null'.
 */
package com.oppo.game.sdk.domain.dto.openapi;

public class TradeCatBindResp {
    /**
     * 买家账号手机号
     */
    private String buyerAccountTel;

    public String getBuyerAccountTel() {
        return buyerAccountTel;
    }

    public void setBuyerAccountTel(String buyerAccountTel) {
        this.buyerAccountTel = buyerAccountTel;
    }

    @Override
    public String toString() {
        return "TradeCatBindResp{" +
                "buyerAccountTel='" + buyerAccountTel + '\'' +
                '}';
    }
}
