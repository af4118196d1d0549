/*
 * Describes the reward claim for one pay-guide activity. The constructor keeps the token, the
 * device id, the package name and the numeric activity id, getUrl names the pay-guide-result
 * endpoint, and getResultDtoClass gives PayGuideResultDto as the type of the reply.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.PayGuideResultDto;

/**
 * Claims the pay-guide activity's reward. The fields are sent as query params.
 */
public class PayGuideResultRequest extends NetWorkRequest {
	String token;
	String deviceId;
	String pkgName;
	int actId;

	public PayGuideResultRequest(String token, String deviceId, String pkgName, int actId) {
		this.token = token;
		this.deviceId = deviceId;
		this.pkgName = pkgName;
		this.actId = actId;
	}

	@Override
	public String getUrl() {
		return ApiUrls.PAY_GUIDE_RESULT_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return PayGuideResultDto.class;
	}
}
