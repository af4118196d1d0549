/*
 * Carries a trade event for one user and game: an open ID, a trade type, an event type and a game
 * ID, set and read through plain accessors. The Integer fields are null when absent, so callers
 * that unbox them must check first.
 */
package com.oppo.game.sdk.domain.dto.openapi;

public class TcTradeEventReq {
    /**
     * 用户oppo唯一标识
     */
    private String openId;
    /**
     * 交易状态
     */
    private Integer tradeType;
    /*
     * 事件类型
     */
    private Integer eventType;
    /*
     * gameId
     */
    private String gameId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }

    public Integer getEventType() {
        return eventType;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
