package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.welfare.RedPacketDto;

/**
 * Fetches the red packet to show. The fields are sent as query params.
 */
public class RedPacketRequest extends NetWorkRequest {
	String pkgName;
	String token;

	public RedPacketRequest(String pkgName, String token) {
		this.pkgName = pkgName;
		this.token = token;
	}

	@Override
	public String getUrl() {
		return ApiUrls.RED_PACKET_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return RedPacketDto.class;
	}
}
