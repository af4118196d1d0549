/*
 * Contract for uploading a calling package, version and token, with the outcome reported as a
 * ResultDto through a DtoCallback.
 */
package com.nearme.game.service.overseaassetstransfer.repository;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.cdo.common.domain.dto.ResultDto;

public interface AuthorizeInfoRepository {
    void uploadAuthorizeInfo(String callingPackage, String version, String token, DtoCallback<ResultDto> callback);
}
