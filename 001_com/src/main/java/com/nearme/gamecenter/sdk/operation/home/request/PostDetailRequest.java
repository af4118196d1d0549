/*
 * Keeps the post id and source key. The URL is the post-detail path under ApiUrls.HOST, and the
 * answer reads into the general H5Dto rather than a post-specific type.
 */
package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.cdo.common.domain.dto.H5Dto;

/**
 * Community post detail, answered as an H5 page description.
 */
public class PostDetailRequest extends NetWorkRequest {

    private String postId;
    private String sourceKey;

    public PostDetailRequest(String postId, String sourceKey) {
        this.postId = postId;
        this.sourceKey = sourceKey;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/post-detail";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return H5Dto.class;
    }
}
