/*
 * Describes the notice call for one game. The constructor keeps the package name, token and type,
 * getUrl names the notice endpoint constant, and getResultDtoClass gives NoticeDto as the type the
 * reply is read into.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.NoticeDto;

/**
 * Fetches the game's notice. The fields are sent as query params.
 */
public class NoticeRequest extends NetWorkRequest {
	String pkgName;
	String token;
	int type;

	public NoticeRequest(String pkgName, String token, int type) {
		this.pkgName = pkgName;
		this.token = token;
		this.type = type;
	}

	@Override
	public String getUrl() {
		return ApiUrls.NOTICE_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return NoticeDto.class;
	}
}
