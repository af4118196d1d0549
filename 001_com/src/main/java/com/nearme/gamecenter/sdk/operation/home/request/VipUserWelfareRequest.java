/*
 * Keeps the game id, welfare id, page number and page size as given, with none of them checked
 * here, so a zero or negative page is stored unchanged. The URL is the vip-user-welfare path under
 * ApiUrls.HOST, and the result reads into VipUserWelfareRes.
 */
package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareRes;

/**
 * VIP user welfare of the game, one page at a time.
 */
public class VipUserWelfareRequest extends NetWorkRequest {

    private String gameId;
    private int welfareId;
    private int page;
    private int pageSize;

    public VipUserWelfareRequest(String gameId, int welfareId, int page, int pageSize) {
        this.gameId = gameId;
        this.welfareId = welfareId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/vip-user-welfare";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return VipUserWelfareRes.class;
    }
}
