/*
 * Requests an alternate sign-in-index URL; its fields, constructor and response type
 * SigninIndexDto match SigninIndexRequest, and only the URL differs.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;

public class SigninIndexAltRequest extends NetWorkRequest {

	String pkgName;
	String token;

	/**
	 * Package name comes before token; both are Strings, so swapped arguments compile.
	 */
	public SigninIndexAltRequest(String pkgName, String token) {
		this.pkgName = pkgName;
		this.token = token;
	}

	@Override
	public String getUrl() {
		return ApiUrls.SIGNIN_INDEX_ALT_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return SigninIndexDto.class;
	}

}
