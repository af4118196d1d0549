/*
 * Fetches post detail over the network. It builds a PostDetailRequest from the post id and source
 * key and sends it through the shared GcSdkNetBizManager. It then adapts the NetCallback result
 * into the caller's DtoCallback: a success response is cast to H5Dto, and an error becomes an
 * ignore call.
 */
package com.nearme.gamecenter.sdk.operation.home.community.post.repository;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.operation.home.request.PostDetailRequest;
import com.oppo.cdo.common.domain.dto.H5Dto;
import com.syterex.network.internal.NetWorkError;

public class PostDetailViewModelRepository implements PostDetailRepository {

    @Override
    public void requestPostDetailViewModelResp(String postId, String sourceKey, final DtoCallback<H5Dto> callback) {
        PostDetailRequest request = new PostDetailRequest(postId, sourceKey);
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object response) {
                deliverDto((H5Dto) response);
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                // The numeric error code is passed as a string, so code 500 becomes "500",
                // alongside the error message.
                callback.onDtoIgnore(error.getErrorCode()+"",error.getMessage());
            }

            public void deliverDto(H5Dto response){
                callback.onDtoResponse(response);
            }
        });

    }
}
