package com.nearme.game.sdk.common.model.biz;

/**
 * A payment that also signs an automatic renewal; signPayType tells a simple payment (6) from a
 * signing one (7).
 */
public class AutoRenewPayInfo extends PayInfo {
    private static final long serialVersionUID = 1L;

    private int signPayType;

    public int getSignPayType() {
        return signPayType;
    }

    public void setSignPayType(int signPayType) {
        this.signPayType = signPayType;
    }
}
