/*
 * Describes the real-name information query. The constructor keeps only the token, getUrl names
 * the real-name-info endpoint constant, and getResultDtoClass gives UserRealNameInfoResp as the
 * type the reply is read into.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.realname.UserRealNameInfoResp;

/**
 * Fetches the user's real-name information. The fields are sent as query params.
 */
public class UserRealNameInfoRequest extends NetWorkRequest {
	String token;

	public UserRealNameInfoRequest(String token) {
		this.token = token;
	}

	@Override
	public String getUrl() {
		return ApiUrls.USER_REAL_NAME_INFO_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return UserRealNameInfoResp.class;
	}
}
