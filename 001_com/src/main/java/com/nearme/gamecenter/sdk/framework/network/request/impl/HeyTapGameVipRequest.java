/*
 * Holds a token and package name for the game VIP URL from ApiUrls, reading the response as
 * HeyTapGameVipResp.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.heytapvip.HeyTapGameVipResp;

public class HeyTapGameVipRequest extends NetWorkRequest {
	String token;
	String pkgName;

	/**
	 * Both arguments are stored as given, with no null or empty check, unlike ExitPopupRequest,
	 * which turns an empty token into "".
	 */
	public HeyTapGameVipRequest(String token, String pkgName) {
		this.token = token;
		this.pkgName = pkgName;
	}

	@Override
	public String getUrl() {
		return ApiUrls.HEYTAP_GAME_VIP_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return HeyTapGameVipResp.class;
	}
}
