/*
 * Describes the month rebate delete call: it holds the user token, logs and returns
 * ApiUrls.MONTH_REBATE_DELETE as its URL, and expects a plain ResultDto back.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog.request;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;

public class MonthRebateDeleteRequest extends NetWorkRequest {

    private String token;

    public MonthRebateDeleteRequest(String token) {
        this.token = token;
    }

    @Override public String getUrl() {
        GameLogger.logDebug("HighPriorityPopup",
                "monthRebate delete request url: " + ApiUrls.MONTH_REBATE_DELETE);
        return ApiUrls.MONTH_REBATE_DELETE;
    }

    @Override public Class<?> getResultDtoClass() {
        return ResultDto.class;
    }
}
