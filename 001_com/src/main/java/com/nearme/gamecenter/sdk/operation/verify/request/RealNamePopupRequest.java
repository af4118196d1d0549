/*
 * Describes the request for the real-name popup: a NetWorkRequest with a fixed URL whose response
 * is parsed as RealNamePopupDto. Unlike the body requests beside it, it overrides no body.
 */
package com.nearme.gamecenter.sdk.operation.verify.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopupDto;

public class RealNamePopupRequest extends NetWorkRequest {
    private String pkgName;

    public RealNamePopupRequest(String pkg) {
        this.pkgName = pkg;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_REAL_NAME_POPUP;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return RealNamePopupDto.class;
    }
}
