/*
 * Describes the user-information query. The constructor keeps only the token, getUrl names the
 * user-information endpoint constant, and getResultDtoClass gives UserInformationDto as the type
 * the reply is read into.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.user.UserInformationDto;

/**
 * Fetches the user's information. The fields are sent as query params.
 */
public class UserInformationRequest extends NetWorkRequest {
	String token;

	public UserInformationRequest(String token) {
		this.token = token;
	}

	@Override
	public String getUrl() {
		return ApiUrls.USER_INFORMATION_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return UserInformationDto.class;
	}
}
