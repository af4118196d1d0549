/*
 * Describes one call to the pay-rule endpoint: a fixed address on ApiUrls.HOST and the class its
 * answer is read into.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.strategy.YouthOrderResponse;

/**
 * Whether a minor may pay this amount, under the anti-addiction payment rule.
 */
public class PayRuleRequest extends NetWorkRequest {
    private String sdkVersion;
    private String token;
    private String sessionId;
    private int payCent;
    private boolean isSss;
    private int payType;

    /**
     * Stores each value as given, with no checks; null strings and a zero amount are kept as they
     * are.
     */
    public PayRuleRequest(String sdkVersion, String token, String sessionId, int payCent, boolean isSss, int payType) {
        this.sdkVersion = sdkVersion;
        this.token = token;
        this.sessionId = sessionId;
        this.payCent = payCent;
        this.isSss = isSss;
        this.payType = payType;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/strategy/youth-pay-rule";
    }

    @Override
    public Class<?> getResultDtoClass() {
        // The same answer type whose code AIndPayCallback reads.
        return YouthOrderResponse.class;
    }
}
