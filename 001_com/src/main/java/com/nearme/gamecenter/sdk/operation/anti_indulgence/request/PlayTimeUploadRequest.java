/*
 * Describes one call to the time-upload endpoint on ApiUrls.HOST; the answer is read as a
 * YouthTimeResponse.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeResponse;

/**
 * Reports the seconds played; the answer says what the rule allows next.
 */
public class PlayTimeUploadRequest extends NetWorkRequest {
    private String sdkVersion;
    private String token;
    private String sessionId;
    private int playedSeconds;
    private int type;

    /**
     * All five values are stored as given, with no range check, so a negative or zero
     * playedSeconds is kept too.
     */
    public PlayTimeUploadRequest(String sdkVersion, String token, String sessionId, int playedSeconds, int type) {
        this.sdkVersion = sdkVersion;
        this.token = token;
        this.sessionId = sessionId;
        this.playedSeconds = playedSeconds;
        this.type = type;
    }

    @Override
    public String getUrl() {
        // Same host as the other strategy requests, under /sdk/strategy.
        return ApiUrls.HOST + "/sdk/strategy/youth-time-upload";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return YouthTimeResponse.class;
    }
}
