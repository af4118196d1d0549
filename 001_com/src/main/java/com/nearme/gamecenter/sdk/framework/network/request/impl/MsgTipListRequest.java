/*
 * Holds token, package name and a start and size for the message-tip-list URL, and reads the
 * response as MsgTipListDto.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.MsgTipListDto;

public class MsgTipListRequest extends NetWorkRequest {

	String token;
	String pkgName;
	int start;
	int size;

	/**
	 * start and size are stored with no range check, so zero or negative values pass through
	 * unchanged.
	 */
	public MsgTipListRequest(String token,String apiKey,String pkgName,int start,int size) {
		this.token = token;
		this.pkgName = pkgName;
		this.start = start;
		this.size = size;
	}

	@Override
	public String getUrl() {
		return ApiUrls.MSG_TIP_LIST_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return MsgTipListDto.class;
	}

}
