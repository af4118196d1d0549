/*
 * Contract for fetching a post's detail by post id and source key, delivered as an H5Dto through a
 * callback.
 */
package com.nearme.gamecenter.sdk.operation.home.community.post.repository;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.cdo.common.domain.dto.H5Dto;

public interface PostDetailRepository {
    void requestPostDetailViewModelResp(String postId, String sourceKey, DtoCallback<H5Dto> callback);
}
