/*
 * Describes one call for the marquee notices. The constructor stores the single game parameter it
 * sends, getUrl points at the marquee-notice endpoint constant, and getResultDtoClass names
 * MarqueeNoticeDto as the type of the reply.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.MarqueeNoticeDto;

/**
 * Fetches the marquee notices. The fields are sent as query params.
 */
public class MarqueeNoticeRequest extends NetWorkRequest {
	String gameParam;

	public MarqueeNoticeRequest(String gameParam) {
		this.gameParam = gameParam;
	}

	@Override
	public String getUrl() {
		return ApiUrls.MARQUEE_NOTICE_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return MarqueeNoticeDto.class;
	}
}
