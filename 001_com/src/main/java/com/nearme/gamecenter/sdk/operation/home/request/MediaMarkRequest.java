/*
 * Takes the package name first and the page parameter second, the reverse of GiftListRequest, so
 * callers must mind the order. The URL is the media-mark path under ApiUrls.HOST, and the result
 * reads into MediaDto.
 */
package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.MediaDto;

/**
 * Media marks shown beside the gift list.
 */
public class MediaMarkRequest extends NetWorkRequest {

    private String pkgName;
    private String pageParam;

    public MediaMarkRequest(String pkgName, String pageParam) {
        this.pkgName = pkgName;
        this.pageParam = pageParam;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/media-mark";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return MediaDto.class;
    }
}
