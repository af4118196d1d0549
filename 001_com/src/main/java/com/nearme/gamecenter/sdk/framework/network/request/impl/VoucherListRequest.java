package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.voucher.MyVouchersDto;

/**
 * Fetches one page of the user's voucher list. The fields are sent as query params.
 */
public class VoucherListRequest extends NetWorkRequest {
	String token;
	String deviceKey;
	int start;
	int size;

	public VoucherListRequest(String token, String deviceKey, int start, int size) {
		this.token = token;
		this.deviceKey = deviceKey;
		this.start = start;
		this.size = size;
	}

	@Override
	public String getUrl() {
		return ApiUrls.VOUCHER_LIST_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return MyVouchersDto.class;
	}
}
