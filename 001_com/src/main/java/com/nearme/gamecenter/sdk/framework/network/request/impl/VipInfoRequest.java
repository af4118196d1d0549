/*
 * Describes the VIP-information query. The constructor keeps the token and the vipDtoCounts
 * number, getUrl names the VIP-info endpoint, and getResultDtoClass gives VipDto, the same reply
 * type VipLevelRequest uses.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.user.VipDto;

/**
 * Fetches the user's VIP information. The fields are sent as query params.
 */
public class VipInfoRequest extends NetWorkRequest {
	String token;
	int vipDtoCounts;

	public VipInfoRequest(String token, int vipDtoCounts) {
		this.token = token;
		this.vipDtoCounts = vipDtoCounts;
	}

	@Override
	public String getUrl() {
		return ApiUrls.VIP_INFO_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return VipDto.class;
	}
}
