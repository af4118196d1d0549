/*
 * Package-private request carrying scope ids, paging values, a token and a package name to the
 * voucher scope endpoint, with VouchersScopeDto as its result type.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.voucher.model;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.voucher.VouchersScopeDto;

class VoucherScopeRequest extends NetWorkRequest {
    private String scopeId;
    private String blackScopeId;
    private int pageSize;
    private int pageNum;
    private String token;
    private String pkgName;

    public VoucherScopeRequest(String scopeId, String blackScopeId,
                               int pageSize, int pageNum, String token, String pkgName) {
        this.scopeId = scopeId;
        this.blackScopeId = blackScopeId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_VOUCHER_SCOPE;
    }

    @Override
    public Class<?> getResultDtoClass() {
        // Matches the VouchersScopeDto type that VoucherScopeApi's callback receives.
        return VouchersScopeDto.class;
    }
}
