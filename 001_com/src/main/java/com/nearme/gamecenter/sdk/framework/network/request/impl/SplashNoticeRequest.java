/*
 * Describes the full-screen ad query. The constructor keeps the model, screen and session strings
 * unchanged, getUrl names the splash-notice endpoint constant, and getResultDtoClass gives
 * SplashNoticeDto as the type the reply is read into.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.SplashNoticeDto;

/**
 * Fetches the full-screen ad. The fields are sent as query params.
 */
public class SplashNoticeRequest extends NetWorkRequest {
	String model;
	String screen;
	String session;

	public SplashNoticeRequest(String model, String screen, String session) {
		this.model = model;
		this.screen = screen;
		this.session = session;
	}

	@Override
	public String getUrl() {
		return ApiUrls.SPLASH_NOTICE_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return SplashNoticeDto.class;
	}
}
