/*
 * Holds a package name and sign value for the SDK-resource URL, with SdkResourceDto as the
 * response type; it is one of the few requests here with no token.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.SdkResourceDto;

public class SdkResourceRequest extends NetWorkRequest {

	String pkgName;
	String sign;

	/**
	 * Both values are stored unchanged, with no null or empty check.
	 */
	public SdkResourceRequest(String pkgName, String sign) {
		this.pkgName = pkgName;
		this.sign = sign;
	}

	@Override
	public String getUrl() {
		return ApiUrls.SDK_RESOURCE_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return SdkResourceDto.class;
	}

}
