/*
 * Holds a token and package name for the red-dot URL from ApiUrls, reading the response as
 * SDKReddotDTO.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.reddot.SDKReddotDTO;

public class ReddotRequest extends NetWorkRequest{
	String token;
	String pkgName;
	/**
	 * Parameters come in the order token, apiKey, package name, the same as the first three of
	 * MsgTipListRequest.
	 */
	public ReddotRequest(String token,String apiKey,String pkgName){
		this.token = token;
		this.pkgName = pkgName;
	}
	@Override
	public String getUrl() {
		return ApiUrls.REDDOT_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return SDKReddotDTO.class;
	}
}
