/*
 * Describes one call to the time-rule endpoint, built on ApiUrls.HOST with a fixed path; its
 * answer type is the YouthTimeRuleDto that RuleSupplier also builds when no server rule is at
 * hand.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeRuleDto;

/**
 * The play-time rule that applies to the account behind the token.
 */
public class PlayTimeRuleRequest extends NetWorkRequest {
    private String sdkVersion;
    private String token;
    private String sessionId;

    /**
     * The three strings are stored unchecked, nulls included.
     */
    public PlayTimeRuleRequest(String sdkVersion, String token, String sessionId) {
        this.sdkVersion = sdkVersion;
        this.token = token;
        this.sessionId = sessionId;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/strategy/youth-time-rule";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return YouthTimeRuleDto.class;
    }
}
