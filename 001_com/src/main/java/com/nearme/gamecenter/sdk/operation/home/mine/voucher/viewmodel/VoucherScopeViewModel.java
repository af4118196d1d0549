/*
 * Loads one page of voucher scope data through the VoucherScopeApi taken from ServiceLocator and
 * publishes the reply to liveData. The token is read from the account service on each call.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.voucher.viewmodel;

import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoResponseCallback;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.model.VoucherScopeApi;
import com.oppo.game.sdk.domain.dto.voucher.VouchersScopeDto;

public class VoucherScopeViewModel extends BaseViewModel<VouchersScopeDto> {
    protected final AccountInterface accountAgent = ServiceLocator.get(AccountInterface.class);
    private final VoucherScopeApi scopeApi;

    public VoucherScopeViewModel() {
        scopeApi = ServiceLocator.getService(VoucherScopeApi.class);
    }

    public void loadScope(String scopeId, String blackScopeId, int pageSize, int pageNum) {
        // The method reference is cast to DtoResponseCallback, so each delivered VouchersScopeDto
        // is passed as is to liveData.setValue.
        scopeApi.requestVoucherScopeResp(scopeId, blackScopeId, pageSize, pageNum,
                accountAgent.getGameOrSdkOrUCToken(),
                (DtoResponseCallback<VouchersScopeDto>) liveData::setValue);
    }
}
