/*
 * Contract for fetching one page of voucher scope data, filtered by scope ids and a token type,
 * with the result delivered as VouchersScopeDto.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.voucher.model;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.game.sdk.domain.dto.voucher.VouchersScopeDto;

public interface VoucherScopeApi {
    void requestVoucherScopeResp(String scopeId, String blackScopeId, int pageSize, int pageNum,
                                        String tokenType, DtoCallback<VouchersScopeDto> callback);
}
