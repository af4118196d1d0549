/*
 * Holds the result of creating an order: an order id, a callback address, a signature, a channel,
 * a game name, pay SDK update and version values, a pre-pay token and a charge plugin type. It
 * extends ResultDto and has two constructors. One is empty and the other passes a code and message
 * up to the parent. All other members are plain getters and setters over fields tagged 11 to 19.
 * PCOrderResultDto builds on this class, so it inherits these tags.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class OrderResultDto extends ResultDto {

    @Tag(11)
    private String orderId;

    @Tag(12)
    private String callBackUrl;

    @Tag(13)
    private String sign;

    @Tag(14)
    private String channel;

    @Tag(15)
    private String gameName;

    /**
     * Kept as an int rather than a boolean. No range is enforced here, and it reads 0 until set.
     */
    @Tag(16)
    private int forcePaySdkUpdate;

    /**
     * 要求支付sdk的版本
     */
    @Tag(17)
    private String paySdkVersion;

    @Tag(18)
    private String prePayToken;

    /**
     * 计费代付渠道
     */
    @Tag(19)
    private int chargePluginType;

    public OrderResultDto() {
    }

    /**
     * Passes code and message straight to ResultDto. Every field declared here keeps its default,
     * null for strings and 0 for ints.
     */
    public OrderResultDto(String code, String message){
        super(code,message);
    }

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getForcePaySdkUpdate() {
        return forcePaySdkUpdate;
    }

    public void setForcePaySdkUpdate(int forcePaySdkUpdate) {
        this.forcePaySdkUpdate = forcePaySdkUpdate;
    }

    public String getPaySdkVersion() {
        return paySdkVersion;
    }

    public void setPaySdkVersion(String paySdkVersion) {
        this.paySdkVersion = paySdkVersion;
    }

    public String getPrePayToken() {
        return prePayToken;
    }

    public void setPrePayToken(String prePayToken) {
        this.prePayToken = prePayToken;
    }

    public int getChargePluginType() {
        return chargePluginType;
    }

    public void setChargePluginType(int chargePluginType) {
        this.chargePluginType = chargePluginType;
    }
}
