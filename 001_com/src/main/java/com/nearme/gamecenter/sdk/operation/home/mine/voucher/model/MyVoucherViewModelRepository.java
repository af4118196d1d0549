/*
 * Implements VoucherNoticeApi by building a VoucherPageNoticesRequest from the caller's token type
 * and the package name from ScreenUtil, then handing it and the caller's callback to the shared
 * network manager's DTO send path.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.voucher.model;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.oppo.game.sdk.domain.dto.voucher.VoucherPageNoticesDto;

public class MyVoucherViewModelRepository implements VoucherNoticeApi {

    @Override
    public void requestVoucherNoticeResp(String tokenType, DtoCallback<VoucherPageNoticesDto> callback) {
        VoucherPageNoticesRequest voucherPageNoticesRequest = new VoucherPageNoticesRequest(tokenType, ScreenUtil.getPackageName());
        GcSdkNetBizManager.getInstance().sendDtoRequest(voucherPageNoticesRequest, callback);
    }
}
