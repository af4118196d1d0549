/*
 * Implements VoucherScopeApi by packing the caller's scope ids, paging values and token type, plus
 * the package name from ScreenUtil, into a VoucherScopeRequest sent through the shared network
 * manager.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.voucher.model;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.oppo.game.sdk.domain.dto.voucher.VouchersScopeDto;

public class VoucherScopeRepository implements VoucherScopeApi {

    @Override
    public void requestVoucherScopeResp(String scopeId, String blackScopeId, int pageSize, int pageNum,
                                        String tokenType, DtoCallback<VouchersScopeDto> callback) {
        // Argument order must match the VoucherScopeRequest constructor: the token type comes
        // after pageNum and the package name comes last.
        VoucherScopeRequest request = new VoucherScopeRequest(scopeId, blackScopeId,
                pageSize, pageNum, tokenType, ScreenUtil.getPackageName());
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, callback);
    }
}
