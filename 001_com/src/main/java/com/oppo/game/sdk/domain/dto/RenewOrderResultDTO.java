/*
 * Holds the result of a renewal order: an order id, a callback address, a channel, a game name and
 * a pre-pay token, under protostuff tags 11 to 15. It extends ResultDto directly rather than
 * OrderResultDto, so it has no sign or SDK version fields and only the implicit constructor.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class RenewOrderResultDTO extends ResultDto {
    @Tag(11)
    private String orderId;

    @Tag(12)
    private String callBackUrl;

    @Tag(13)
    private String channel;

    @Tag(14)
    private String gameName;

    /**
     * Spelled payPreToken, not prePayToken as in OrderResultDto, so name-based copying between the
     * two types will not match this field.
     */
    @Tag(15)
    private String payPreToken;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPayPreToken() {
        return payPreToken;
    }

    public void setPayPreToken(String payPreToken) {
        this.payPreToken = payPreToken;
    }
}
