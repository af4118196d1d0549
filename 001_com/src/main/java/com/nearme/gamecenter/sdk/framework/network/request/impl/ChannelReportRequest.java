/*
 * Requests the channel-report URL from ApiUrls, holding the content, did and package name given at
 * construction, and names ChannelReportDto as the response type.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.ChannelReportDto;

public class ChannelReportRequest extends NetWorkRequest {

	String content;
	String did;
	String pkgName;

	/**
	 * Stores all three arguments unchanged; null or empty values are kept as they are, and all
	 * three are Strings, so swapped arguments still compile.
	 */
	public ChannelReportRequest(String content,String did,String pkgName) {
		this.content = content;
		this.did = did;
		this.pkgName = pkgName;
	}

	@Override
	public String getUrl() {
		return ApiUrls.CHANNEL_REPORT_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return ChannelReportDto.class;
	}

}
