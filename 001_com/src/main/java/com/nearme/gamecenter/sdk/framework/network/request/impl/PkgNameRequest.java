/*
 * Holds one package name for the package-name URL from ApiUrls, with plain String as the response
 * type.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;

public class PkgNameRequest extends NetWorkRequest {
	String pkgName;
	public PkgNameRequest(String pkgName) {
		this.pkgName = pkgName;
	}
	@Override
	public String getUrl() {
		return ApiUrls.PKG_NAME_URL;
	}
	/**
	 * String.class is the result type, the only request class here that names no DTO class.
	 */
	@Override
	public Class<?> getResultDtoClass() {
		return String.class;
	}
}
