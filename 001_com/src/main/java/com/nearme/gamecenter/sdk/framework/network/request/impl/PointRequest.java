/*
 * Holds only a token for the point URL from ApiUrls and reads the response as PointDto.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.PointDto;

public class PointRequest extends NetWorkRequest {

	String token;

	/**
	 * Token is stored as given; null or empty values are not checked.
	 */
	public PointRequest(String token) {
		this.token = token;
	}

	@Override
	public String getUrl() {
		return ApiUrls.POINT_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return PointDto.class;
	}

}
