package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.user.VipDto;

/**
 * Fetches the user's VIP level. The fields are sent as query params.
 */
public class VipLevelRequest extends NetWorkRequest {
	String token;
	int type;

	public VipLevelRequest(String token, int type) {
		this.token = token;
		this.type = type;
	}

	@Override
	public String getUrl() {
		return ApiUrls.VIP_LEVEL_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return VipDto.class;
	}
}
