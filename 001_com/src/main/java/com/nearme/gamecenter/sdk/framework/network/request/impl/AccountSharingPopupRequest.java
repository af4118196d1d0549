package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.accountsharing.AccountSharingPopupDto;

/**
 * Fetches the popup shown on a shared role's first login. The fields are sent as query params.
 */
public class AccountSharingPopupRequest extends NetWorkRequest {
	String token;
	String requestParam;
	String sharingId;

	public AccountSharingPopupRequest(String token, String requestParam, String sharingId) {
		this.token = token;
		this.requestParam = requestParam;
		this.sharingId = sharingId;
	}

	@Override
	public String getUrl() {
		return ApiUrls.ACCOUNT_SHARING_POPUP_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return AccountSharingPopupDto.class;
	}
}
