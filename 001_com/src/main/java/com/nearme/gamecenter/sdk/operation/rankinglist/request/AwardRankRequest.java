/*
 * Award ranking request sent with a body. The constructor copies the activity id, token, award id
 * and package name into one AwardRequest, and getBody returns that object. The response from
 * ApiUrls.URL_RANK_AWARD is read as AwardRankDto.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.game.sdk.domain.dto.activityrank.AwardRankDto;
import com.oppo.game.sdk.domain.dto.activityrank.AwardRequest;

public class AwardRankRequest extends BodyRequest {

    /**
     * The body is final and created with the instance, so getBody returns the same object on every
     * call.
     */
    private final AwardRequest request = new AwardRequest();

    public AwardRankRequest(String activityId, String token, int awardId, String pkgName) {
        request.setActivityId(activityId);
        request.setToken(token);
        request.setAwardId(awardId);
        request.setPkgName(pkgName);
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_RANK_AWARD;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return AwardRankDto.class;
    }

    @Override
    public Object getBody() {
        return request;
    }
}
