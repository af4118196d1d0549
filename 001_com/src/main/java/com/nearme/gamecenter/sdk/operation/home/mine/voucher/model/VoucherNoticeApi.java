/*
 * Contract for fetching the voucher page notices for a token type, with the result delivered to a
 * DtoCallback.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.voucher.model;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.game.sdk.domain.dto.voucher.VoucherPageNoticesDto;

public interface VoucherNoticeApi {
    void requestVoucherNoticeResp(String tokenType, DtoCallback<VoucherPageNoticesDto> callback);
}
