/*
 * Runs the mainland account check and publishes its outcome as a ResultDto through the view
 * model's liveData. The constructor takes a MainlandAccountRepository from ServiceLocator, and
 * validateMainlandAccount forwards phone and vcode to it. The callback stores either the server
 * response or a ResultDto built from the ignore code and message, then logs it.
 */
package com.nearme.game.service.overseaassetstransfer.viewmodel;

import com.nearme.game.service.overseaassetstransfer.repository.MainlandAccountRepository;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.cdo.common.domain.dto.ResultDto;

public class MainlandAccountValidationViewModel extends BaseViewModel<ResultDto> {

    private String tag = "OverseaAssetsTransfer";

    MainlandAccountRepository repository;

    public MainlandAccountValidationViewModel() {
        // Resolved once per instance; while the field is null, every validation call only logs.
        repository = ServiceLocator.getService(MainlandAccountRepository.class);
    }

    public void validateMainlandAccount(String phone, String vcode) {
        if (repository != null) {
            repository.doMainlandAccountValidation(phone, vcode, new DtoCallback() {

                @Override
                public void onDtoResponse(Object obj) {
                    handleResponse((ResultDto) obj);
                }

                @Override
                public void onDtoIgnore(String s, String s1) {
                    // The ignore path is folded into the same ResultDto shape as a response, so
                    // observers can read getCode and getMsg in both cases; either may be null.
                    liveData.setValue(new ResultDto(s, s1));

                    if (s != null && s1 != null) {
                        GameLogger.logDebug(tag, "doMainlandAccountValidation -> onDtoIgnore -> set livedata value -> code: " + liveData.getValue().getCode() + "\t msg: " + liveData.getValue().getMsg());
                    } else {
                        GameLogger.logDebug(tag, "resultDto contains null code or msg");
                    }
                }

                public void handleResponse(ResultDto response) {
                    // Set before the null check, so a response with a missing code or msg is still
                    // published.
                    liveData.setValue(response);

                    if (response.getCode() != null && response.getMsg() != null) {
                        GameLogger.logDebug(tag, "doMainlandAccountValidation -> onDtoResponse -> set livedata value -> code: " + liveData.getValue().getCode() + "\t msg: " + liveData.getValue().getMsg());
                    } else {
                        GameLogger.logDebug(tag, "resultDto contains null code or msg");
                    }

                }
            });
        } else {
            GameLogger.logDebug(tag, "mainlandAccountValidationRepository is null");
        }
    }
}
