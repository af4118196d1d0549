/*
 * Holds a token and package name for the latest-game-accounts URL, whose response is read as
 * LatestGameAccountsDto.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.user.LatestGameAccountsDto;

public class LatestGameAccountsRequest extends NetWorkRequest {

	private String token;
	private String pkgName;

	/**
	 * Token comes first, then package name, the same order as GameMessageRequest and RebateRequest
	 * but the reverse of SigninIndexRequest.
	 */
	public LatestGameAccountsRequest( String token,
			String pkgName) {
		super();
		this.token = token;
		this.pkgName = pkgName;
	}

	@Override
	public String getUrl() {
		return ApiUrls.LATEST_GAME_ACCOUNTS_URL;

	}

	@Override
	public Class<?> getResultDtoClass() {
		return LatestGameAccountsDto.class;
	}
}
