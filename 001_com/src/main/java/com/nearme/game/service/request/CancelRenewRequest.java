/*
 * Names the cancel-renew path under ApiUrls.HOST as a GET request and has the response read as a
 * ResultDto. The token, product id and package name given to the constructor are kept in final
 * fields.
 */
package com.nearme.game.service.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;

/**
 * Cancels the auto-renewal of one product for the logged-in user; the answer is a ResultDto.
 */
public class CancelRenewRequest extends GetRequest {
    private final String token;
    private final String productId;
    private final String pkgName;

    public CancelRenewRequest(String token, String productId, String pkgName) {
        this.token = token;
        this.productId = productId;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/cancel-renew";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return ResultDto.class;
    }
}
