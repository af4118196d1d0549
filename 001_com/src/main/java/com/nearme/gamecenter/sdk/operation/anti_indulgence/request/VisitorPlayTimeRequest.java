/*
 * Describes one call to the visitor play-time endpoint, which sits outside the /sdk/strategy paths
 * the other requests here use; the answer is read as a VisitorModeTimeResp.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.realname.VisitorModeTimeResp;

/**
 * Reports the play time of a visitor (not verified) session.
 */
public class VisitorPlayTimeRequest extends NetWorkRequest {
    private String token;
    private int playDuration;
    private long time;

    /**
     * The token, duration and time are stored as given, without checks.
     */
    public VisitorPlayTimeRequest(String token, int playDuration, long time) {
        this.token = token;
        this.playDuration = playDuration;
        this.time = time;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/visitor-play-time";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return VisitorModeTimeResp.class;
    }
}
