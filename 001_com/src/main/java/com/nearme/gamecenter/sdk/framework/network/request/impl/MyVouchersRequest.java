/*
 * Describes a paged voucher query. The constructor stores the token, the screen type and the page
 * window, getUrl names the my-vouchers endpoint, and getResultDtoClass gives MyVouchersDto as the
 * type of the reply.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.voucher.MyVouchersDto;

/**
 * Fetches one page of the user's vouchers. The fields are sent as query params.
 */
public class MyVouchersRequest extends NetWorkRequest {
	String token;
	int screenType;
	/**
	 * start and size are stored as given with no range check, so a negative or zero value reaches
	 * the request unchanged.
	 */
	int start;
	int size;

	public MyVouchersRequest(String token, int screenType, int start, int size) {
		this.token = token;
		this.screenType = screenType;
		this.start = start;
		this.size = size;
	}

	@Override
	public String getUrl() {
		return ApiUrls.MY_VOUCHERS_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return MyVouchersDto.class;
	}
}
