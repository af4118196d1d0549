/*
 * Holds package name, token, a long version and did for the pay-lock URL, with PayLockDto as the
 * response type.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.PayLockDto;

public class PayLockRequest extends NetWorkRequest {

	String pkgName;
	String token;
	long version;
	String did;

	/**
	 * Package name comes before token here, the reverse of GameMessageRequest or RebateRequest;
	 * both are Strings, so a swap still compiles.
	 */
	public PayLockRequest(String pkgName, String token,long version,String did) {
		this.pkgName = pkgName;
		this.token = token;
		this.version = version;
		this.did = did;
	}

	@Override
	public String getUrl() {
		return ApiUrls.PAY_LOCK_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return PayLockDto.class;
	}

}
