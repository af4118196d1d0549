/*
 * Contract for validating a mainland account from a token and phone number, reporting a ResultDto
 * through a DtoCallback.
 */
package com.nearme.game.service.overseaassetstransfer.repository;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.cdo.common.domain.dto.ResultDto;

public interface MainlandAccountRepository {
    void doMainlandAccountValidation(String token, String phoneNumber, DtoCallback<ResultDto> callback);
}
