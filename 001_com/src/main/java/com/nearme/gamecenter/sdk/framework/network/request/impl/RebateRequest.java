/*
 * Holds a token and package name for the rebate URL from ApiUrls, with RebateResp as the response
 * type.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;

public class RebateRequest extends NetWorkRequest {

	String token;
	String pkgName;
	/**
	 * Stores both arguments unchanged; callers pass token before package name, and both are
	 * Strings, so swapped arguments compile.
	 */
	public RebateRequest(String token,String pkgName) {
		this.token = token;
		this.pkgName = pkgName;
	}

	@Override
	public String getUrl() {
		return ApiUrls.REBATE_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return RebateResp.class;
	}

}
