/*
 * Keeps the game id and welfare id in fields. getUrl returns ApiUrls.CERTIFICATION_WELFARE_URL,
 * not a path under ApiUrls.HOST, and the result is read into CertWelfareObtainRsp.
 */
package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.welfare.CertWelfareObtainRsp;

/**
 * Obtains a big-customer (certified) welfare of the game.
 */
public class BigCustomersWelfareRequest extends NetWorkRequest {

    private String gameId;
    private int welfareId;

    public BigCustomersWelfareRequest(String gameId, int welfareId) {
        this.gameId = gameId;
        this.welfareId = welfareId;
    }

    @Override
    public String getUrl() {
        return ApiUrls.CERTIFICATION_WELFARE_URL;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return CertWelfareObtainRsp.class;
    }
}
