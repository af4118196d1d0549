/*
 * Publishes the result of an authorization upload through the view model's liveData. The
 * constructor looks up an AuthorizeInfoRepository from ServiceLocator, and uploadAuthorize
 * forwards ticket, phone and vcode to it. The anonymous callback stores whatever comes back,
 * either the server's ResultDto or one built from an ignore code and message, and then logs it.
 */
package com.nearme.game.service.overseaassetstransfer.viewmodel;

import com.nearme.game.service.overseaassetstransfer.repository.AuthorizeInfoRepository;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.cdo.common.domain.dto.ResultDto;

/**
 * 资产授权信息上传 ViewModel
 */
public class AssetTransferAuthorizeViewModel extends BaseViewModel<ResultDto> {

    private String tag = "OverseaAssetsTransfer";

    AuthorizeInfoRepository repository;

    public AssetTransferAuthorizeViewModel() {
        // Resolved once at construction; when this yields null, every later uploadAuthorize call
        // does nothing but log.
        repository = ServiceLocator.getService(AuthorizeInfoRepository.class);
    }

    public void uploadAuthorize(String ticket, String phone, String vcode) {
        if (repository != null) {
            repository.uploadAuthorizeInfo(ticket, phone, vcode, new DtoCallback() {
                @Override
                public void onDtoResponse(Object obj) {
                    handleResponse((ResultDto) obj);
                }

                @Override
                public void onDtoIgnore(String s, String s1) {
                    // An ignored request is turned into a ResultDto too, so observers read its
                    // code and message the same way as a real response; either may be null.
                    liveData.setValue(new ResultDto(s, s1));

                    if (s != null && s1 != null) {
                        GameLogger.logDebug(tag, "uploadAuthorizeInfo -> onDtoIgnore -> set livedata value -> code: " + liveData.getValue().getCode() + "\t msg: " + liveData.getValue().getMsg());
                    } else {
                        GameLogger.logDebug(tag, "resultDto contains null code or msg");
                    }
                }

                public void handleResponse(ResultDto response) {
                    // The value is published before the null check, so a response with a null code
                    // or msg still reaches observers; only the log line differs.
                    liveData.setValue(response);

                    if (response.getCode() != null && response.getMsg() != null) {
                        GameLogger.logDebug(tag, "uploadAuthorizeInfo -> onDtoResponse -> set livedata value -> code: " + liveData.getValue().getCode() + "\t msg: " + liveData.getValue().getMsg());
                    } else {
                        GameLogger.logDebug(tag, "resultDto contains null code or msg");
                    }

                }
            });
        } else {
            GameLogger.logDebug(tag, "uploadAuthorizeInfo is null");
        }
    }
}
