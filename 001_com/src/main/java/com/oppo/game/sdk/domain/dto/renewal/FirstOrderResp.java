/*
 * Response extending ResultDto with six strings at tags 11 to 16: order id, sign, game name,
 * channel and two callback URLs.
 */
package com.oppo.game.sdk.domain.dto.renewal;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class FirstOrderResp extends ResultDto {
    @Tag(11)
    private String orderId;
    @Tag(12)
    private String sign;
    @Tag(13)
    private String gameName;
    @Tag(14)
    private String channel;
    /**
     * These names spell Callback with a lower-case b, while RenewOrderDTO uses callBackUrl and
     * signCallBackUrl. Copying between the two must map fields by hand, because name-based copying
     * will not match them.
     */
    @Tag(15)
    private String payCallbackUrl;
    @Tag(16)
    private String signCallbackUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getPayCallbackUrl() {
        return payCallbackUrl;
    }

    public void setPayCallbackUrl(String payCallbackUrl) {
        this.payCallbackUrl = payCallbackUrl;
    }

    public String getSignCallbackUrl() {
        return signCallbackUrl;
    }

    public void setSignCallbackUrl(String signCallbackUrl) {
        this.signCallbackUrl = signCallbackUrl;
    }
}
