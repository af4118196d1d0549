/*
 * Describes one call to the time-notice endpoint: the address is ApiUrls.HOST plus a fixed path,
 * and the answer is read as a YouthTimeNoticeDto.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeNoticeDto;

/**
 * The anti-addiction notice text for a timing node (the code of the limit reached).
 */
public class PlayTimeDocRequest extends NetWorkRequest {
    private int timingNodeCode;

    /**
     * The node code is kept as given; any int is accepted.
     */
    public PlayTimeDocRequest(int timingNodeCode) {
        this.timingNodeCode = timingNodeCode;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/strategy/youth-time-notice";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return YouthTimeNoticeDto.class;
    }
}
