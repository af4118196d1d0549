/*
 * Keeps the token and three ids for the welfare, its model and a level within that model, all as
 * given and unchecked. The URL is the welfare-receive path under ApiUrls.HOST. The answer is the
 * generic ResultDto, which carries a result code and message.
 */
package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;

/**
 * Receives one welfare level of a welfare model for the user.
 */
public class WelfareReceiveRequest extends NetWorkRequest {

    private String token;
    private int welfareId;
    private int welfareModelId;
    private int welfareLevelId;

    public WelfareReceiveRequest(String token, int welfareId, int welfareModelId, int welfareLevelId) {
        this.token = token;
        this.welfareId = welfareId;
        this.welfareModelId = welfareModelId;
        this.welfareLevelId = welfareLevelId;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/welfare-receive";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return ResultDto.class;
    }
}
