package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.oppo.game.sdk.domain.dto.welfare.OrderListDto;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;

/**
 * Fetches one page of the user's orders. The fields are sent as query params.
 */
public class OrderListRequest extends NetWorkRequest {
	String token;
	String pkgName;
	int pageNo;

	public OrderListRequest(String token, String pkgName, int pageNo) {
		this.token = token;
		this.pkgName = pkgName;
		this.pageNo = pageNo;
	}

	@Override
	public String getUrl() {
		return ApiUrls.ORDER_LIST_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return OrderListDto.class;
	}
}
