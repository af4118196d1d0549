/*
 * Holds a single token for the sign-in-status URL from ApiUrls, with SignInStatusDto as the
 * response type.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.signinpoint.SignInStatusDto;

public class SignInStatusRequest extends NetWorkRequest {

	/**
	 * Private, unlike the package-private token fields of most sibling requests.
	 */
	private String token;

	public SignInStatusRequest(String token) {
		this.token = token;
	}

	@Override
	public String getUrl() {
		return ApiUrls.SIGN_IN_STATUS_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return SignInStatusDto.class;
	}

}
