/*
 * Fetches charge-rebate data through the WelfareDataSource from ServiceLocator and publishes it. A
 * successful RebateResp goes into the inherited liveData, and the code and message of an ignored
 * response go into a lazily created ResultDto LiveData. updateRebate pushes a RebateResp into the
 * same liveData without any request.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoResponseListener;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.WelfareDataSource;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class ChargeRebateVM extends BaseViewModel<RebateResp> {
    private final WelfareDataSource rebateRepository = ServiceLocator.getService(WelfareDataSource.class);
    private MutableLiveData<ResultDto> resultData;

    public void requestChargeRebate() {
        // The token is read from WelfareDataSource at call time, so each request carries whatever
        // token is current then.
        rebateRepository.requestChargeRebateReq(WelfareDataSource.getGameOrSdkOrUCToken(), new DtoResponseListener() {
            @Override
            public void onDtoResponse(Object object) {
                onRebateResp((RebateResp) object);
            }

            public void onRebateResp(RebateResp res) {
                liveData.setValue(res);
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                // Called for its side effect: it creates resultData if no caller has asked for it
                // yet, so the setValue below always has a field to write to.
                getResultData();
                resultData.setValue(new ResultDto(code, msg));
            }
        });
    }

    public LiveData<ResultDto> getResultData() {
        if (resultData == null) {
            resultData = new MutableLiveData<>();
        }
        return resultData;
    }

    public void updateRebate(RebateResp rebateResp) {
         liveData.setValue(rebateResp);
    }
}
