package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;

/**
 * Fetches the game's SDK switches. The fields are sent as query params.
 */
public class SdkSwitchRequest extends NetWorkRequest {
	String pkgName;

	public SdkSwitchRequest(String pkgName) {
		this.pkgName = pkgName;
	}

	@Override
	public String getUrl() {
		return ApiUrls.SDK_SWITCH_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return SdkSwitchDto.class;
	}
}
