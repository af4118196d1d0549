/*
 * Network request for the risk captcha check. The constructor stores event, token, ticket and tel
 * in public fields, and the overrides give the NetWorkRequest base the URL_RISK_CAPTCHA_CHECK
 * endpoint and RiskCaptchaCheckDto as the result class.
 */
package com.nearme.gamecenter.sdk.framework.risk;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.risk.RiskCaptchaCheckDto;

/**
 * 验证码校验
 */
public class RiskCaptchaCheckRequest extends NetWorkRequest {
    public String event;
    public String token;
    public String ticket;
    public String tel;

    public RiskCaptchaCheckRequest(String event, String token, String ticket, String tel) {
        this.event = event;
        this.token = token;
        this.ticket = ticket;
        this.tel = tel;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_RISK_CAPTCHA_CHECK;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return RiskCaptchaCheckDto.class;
    }
}
