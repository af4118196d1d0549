/*
 * Holds package name and token for the sign-in-index URL, reading the response as SigninIndexDto,
 * the same type SigninIndexAltRequest uses.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;

public class SigninIndexRequest extends NetWorkRequest {

	String pkgName;
	String token;

	/**
	 * Order is package name then token; swapping them still compiles, since both are String.
	 */
	public SigninIndexRequest(String pkgName, String token) {
		this.pkgName = pkgName;
		this.token = token;
	}

	@Override
	public String getUrl() {
		return ApiUrls.SIGNIN_INDEX_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return SigninIndexDto.class;
	}

}
