/*
 * Contract for the two second-kill network calls: one fetches the current voucher shop and the
 * other fetches round data, each answering through a DtoCallback.
 */
package com.nearme.gamecenter.sdk.operation.home.secondkill.repository;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopRoundDTO;

public interface SecondKillDataSource {

    void requestSecondKillResp(String token, DtoCallback<VoucherShopDTO> callback);

    void requestNextAndMoreRoundResp(String token, DtoCallback<VoucherShopRoundDTO> callback);
}
