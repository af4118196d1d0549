/*
 * Network request for voucher shop round data. It points at the fixed
 * ApiUrls.URL_VOUCHER_SHOP_ROUND address and maps its result to VoucherShopRoundDTO. The
 * constructor stores the token and package name in package-visible fields.
 */
package com.nearme.gamecenter.sdk.operation.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopRoundDTO;

/**
 * 代金券商城轮次数据请求
 */
public class VoucherShopRoundRequest extends NetWorkRequest {

    String token;
    String pkgName;


    public VoucherShopRoundRequest (String token, String pkgName){
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_VOUCHER_SHOP_ROUND;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return VoucherShopRoundDTO.class;
    }
}
