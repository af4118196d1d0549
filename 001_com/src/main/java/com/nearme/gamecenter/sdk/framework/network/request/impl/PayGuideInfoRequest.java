/*
 * Describes the pay-guide activity query. The constructor keeps the package name and token, getUrl
 * names the pay-guide-info endpoint constant, and getResultDtoClass gives PayGuideInfoDto as the
 * type the reply is read into.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.PayGuideInfoDto;

/**
 * Fetches the pay-guide activity. The fields are sent as query params.
 */
public class PayGuideInfoRequest extends NetWorkRequest {
	String pkgName;
	String token;

	public PayGuideInfoRequest(String pkgName, String token) {
		this.pkgName = pkgName;
		this.token = token;
	}

	@Override
	public String getUrl() {
		return ApiUrls.PAY_GUIDE_INFO_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return PayGuideInfoDto.class;
	}
}
