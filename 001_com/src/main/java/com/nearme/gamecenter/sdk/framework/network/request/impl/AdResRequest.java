package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;

/**
 * Fetches the ad resource of a page; the answer is read as raw text. The fields are sent as query params.
 */
public class AdResRequest extends NetWorkRequest {
	String pkgName;
	String type;
	int versionCode;

	public AdResRequest(String pkgName, String type, int versionCode) {
		this.pkgName = pkgName;
		this.type = type;
		this.versionCode = versionCode;
	}

	@Override
	public String getUrl() {
		return ApiUrls.AD_RES_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return String.class;
	}
}
