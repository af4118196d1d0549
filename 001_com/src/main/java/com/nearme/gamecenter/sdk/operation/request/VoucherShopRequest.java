/*
 * Network request for the voucher shop. It targets the fixed ApiUrls.URL_VOUCHER_SHOP address and
 * maps the response to VoucherShopDTO. The constructor stores the token and package name.
 */
package com.nearme.gamecenter.sdk.operation.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

/**
 * 代金券商城数据请求
 */
public class VoucherShopRequest extends NetWorkRequest {

    String token;
    String pkgName;


    public VoucherShopRequest (String token, String op, String pkgName){
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_VOUCHER_SHOP;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return VoucherShopDTO.class;
    }
}
