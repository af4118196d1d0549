/*
 * Holds a token and order id for the single-order URL from ApiUrls, with SingleOrderResultDto as
 * the response type.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.welfare.SingleOrderResultDto;

public class SingleOrderRequest extends NetWorkRequest {

	String token;
	String orderId;

	/**
	 * Token comes first and order id second; both are Strings, so swapped arguments compile
	 * without error.
	 */
	public SingleOrderRequest(String token, String orderId) {
		this.token = token;
		this.orderId = orderId;
	}

	@Override
	public String getUrl() {
		return ApiUrls.SINGLE_ORDER_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return SingleOrderResultDto.class;
	}

}
