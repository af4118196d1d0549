/*
 * Describes a pay-link query for the NetWorkRequest base. getUrl returns the fixed pay-link URL
 * and getResultDtoClass returns PayLinkResponse. The constructor stores the token, package name
 * and original price passed to it.
 */
package com.nearme.gamecenter.sdk.pay.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.paylink.PayLinkResponse;

public class PayLinkRequest extends NetWorkRequest {

	private String token;
	private String pkgName;
	private int originalPrice;

	public PayLinkRequest(String token, String pkgName, int originalPrice) {
		this.token = token;
		this.pkgName = pkgName;
		this.originalPrice = originalPrice;
	}

	@Override
	public String getUrl() {
		String url = ApiUrls.payLinkUrl;
		return url;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return PayLinkResponse.class;
	}
}
