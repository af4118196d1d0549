/*
 * Describes the sign-in points claim. The constructor keeps the game id and token, getUrl names
 * the sign-in-point endpoint constant, and getResultDtoClass gives SignInPointDto as the type the
 * reply is read into.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.signinpoint.SignInPointDto;

/**
 * Claims the sign-in points. The fields are sent as query params.
 */
public class SignInPointRequest extends NetWorkRequest {
	String gameId;
	String token;

	public SignInPointRequest(String gameId, String token) {
		this.gameId = gameId;
		this.token = token;
	}

	@Override
	public String getUrl() {
		return ApiUrls.SIGN_IN_POINT_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return SignInPointDto.class;
	}
}
