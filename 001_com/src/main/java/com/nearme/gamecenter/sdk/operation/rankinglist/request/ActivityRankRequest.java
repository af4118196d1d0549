/*
 * Request for an activity's ranking info. It keeps the game token and package name it is given and
 * names ApiUrls.URL_ACTIVITY_RANK as the endpoint and ActivityRankDto as the type the response
 * becomes.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.activityrank.ActivityRankDto;

/**
 * 请求活动排名信息。
 */
public class ActivityRankRequest extends NetWorkRequest {

    private String token;
    private String pkgName;

    public ActivityRankRequest(String token, String pkgName) {
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_ACTIVITY_RANK;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return ActivityRankDto.class;
    }

}
