/*
 * Implements the second-kill data source by building a request from the caller's token and values
 * read from ScreenUtil, then handing it to the shared network manager. Both methods return at once
 * and report through the callback.
 */
package com.nearme.gamecenter.sdk.operation.home.secondkill.repository;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.operation.request.VoucherShopRequest;
import com.nearme.gamecenter.sdk.operation.request.VoucherShopRoundRequest;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopRoundDTO;

public class SecondKillRepository implements SecondKillDataSource{

    @Override
    public void requestSecondKillResp(String token, DtoCallback<VoucherShopDTO> callback) {
        // The shop request also carries the device id; the round request below leaves it out.
        VoucherShopRequest request = new VoucherShopRequest(token, ScreenUtil.getDeviceId(), ScreenUtil.getToken());
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, callback);
    }

    @Override
    public void requestNextAndMoreRoundResp(String token, DtoCallback<VoucherShopRoundDTO> callback) {
        VoucherShopRoundRequest request = new VoucherShopRoundRequest(token, ScreenUtil.getToken());
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, callback);
    }

}
