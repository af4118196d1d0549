/*
 * Describes the push-resource network request. It supplies the endpoint from ApiUrls, declares
 * PushResourceDto as the response class, and stores the platform code and package name it is
 * created with.
 */
package com.nearme.gamecenter.sdk.operation.apprecommend.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.pushresource.PushResourceDto;

public class ResourceRequest extends NetWorkRequest {
	private String platCode;
	private String pkgName;

	public ResourceRequest(String platCode, String pkgName) {
		this.platCode = platCode;
		this.pkgName = pkgName;
	}

	@Override
	public String getUrl() {
		return ApiUrls.URL_PUSH_RESOURCE;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return PushResourceDto.class;
	}

}
