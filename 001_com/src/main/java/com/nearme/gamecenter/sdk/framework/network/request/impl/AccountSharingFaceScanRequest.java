/*
 * Names the account-sharing face-scan address and the DTO class its answer decodes into. The five
 * fields are set once, in the constructor.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.accountsharing.AccountSharingFaceScanDto;

/**
 * Uploads the face-scan result of a shared role's verification. The fields are sent as query params.
 */
public class AccountSharingFaceScanRequest extends NetWorkRequest {
	/**
	 * buildFinalUrl reads these fields by reflection and sends each non-null one under its field
	 * name. Renaming a field therefore changes the param name, and a null argument leaves that
	 * param out.
	 */
	String token;
	String requestParam;
	String roleSharingId;
	String ticket;
	String handleResultType;

	public AccountSharingFaceScanRequest(String token, String requestParam, String roleSharingId, String ticket, String handleResultType) {
		this.token = token;
		this.requestParam = requestParam;
		this.roleSharingId = roleSharingId;
		this.ticket = ticket;
		this.handleResultType = handleResultType;
	}

	@Override
	public String getUrl() {
		return ApiUrls.ACCOUNT_SHARING_FACE_SCAN_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return AccountSharingFaceScanDto.class;
	}
}
