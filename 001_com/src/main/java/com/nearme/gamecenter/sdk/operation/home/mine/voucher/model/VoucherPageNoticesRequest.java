/*
 * Request that holds a token and a package name for the voucher page notices endpoint; its URL and
 * result type are fixed.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.voucher.model;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.voucher.VoucherPageNoticesDto;

public class VoucherPageNoticesRequest extends NetWorkRequest {
    private String token;
    private String pkgName;

    public VoucherPageNoticesRequest(String token, String pkgName) {
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_VOUCHER_PAGE_NOTICES;
    }

    @Override
    public Class<?> getResultDtoClass() {
        // Pairs the request with VoucherPageNoticesDto, the same type that VoucherNoticeApi's
        // callback receives.
        return VoucherPageNoticesDto.class;
    }
}
