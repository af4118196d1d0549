/*
 * Request for one page of role rankings in one realm of an activity. It keeps the activity id,
 * realm id, page index and page size as given and names ApiUrls.URL_ROLE_RANK_LIST and
 * RoleRankListDto.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.activityrank.RoleRankListDto;

/**
 * 请求区服排名列表。
 */
public class RoleRankListRequest extends NetWorkRequest {

    private String activityId;
    private String realmId;
    private int pageIndex;
    private int pageSize;

    /**
     * Values are stored without checks. RankingItemDistrictRankView passes page index 0 and page
     * size 10.
     */
    public RoleRankListRequest(String activityId, String realmId, int pageIndex, int pageSize) {
        this.activityId = activityId;
        this.realmId = realmId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override 
    public String getUrl() {
        return ApiUrls.URL_ROLE_RANK_LIST;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return RoleRankListDto.class;
    }
}
