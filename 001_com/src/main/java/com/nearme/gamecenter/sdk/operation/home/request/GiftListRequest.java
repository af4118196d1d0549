/*
 * Stores the page parameter first and the package name second, the reverse of MediaMarkRequest's
 * constructor. The URL is the gift-list path under ApiUrls.HOST, and the result reads into
 * GiftListDto.
 */
package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.GiftListDto;

/**
 * Gift list of the host game, one page at a time.
 */
public class GiftListRequest extends NetWorkRequest {

    private String pageParam;
    private String pkgName;

    public GiftListRequest(String pageParam, String pkgName) {
        this.pageParam = pageParam;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/gift-list";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return GiftListDto.class;
    }
}
