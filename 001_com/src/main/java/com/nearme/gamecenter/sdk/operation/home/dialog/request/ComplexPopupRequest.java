/*
 * Describes the combined popup list call: it carries the user token and host package name, points
 * at the ApiUrls.COMPLEX_POPUP endpoint and tells the network layer to parse the reply as
 * ComplexPopupDto.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.popup.ComplexPopupDto;

public class ComplexPopupRequest extends NetWorkRequest {

    private String token;
    private String pkgName;

    public ComplexPopupRequest(String token, String pkgName) {
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override public String getUrl() {
        return ApiUrls.COMPLEX_POPUP;
    }

    @Override public Class<?> getResultDtoClass() {
        return ComplexPopupDto.class;
    }
}
