/*
 * Implements the daily sign-in index lookup. It wraps the game id and the session token, read at
 * call time, into one request. It then hands that request to the shared network manager, which
 * answers later through the supplied callback.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.impl;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.request.impl.SigninIndexAltRequest;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.SignDailyDataSource;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;

public class SignDailyRepository implements SignDailyDataSource {

	@Override
	public void requestSignDailyResp(String gameId, DtoCallback<SigninIndexDto> callback) {
		SigninIndexAltRequest req = new SigninIndexAltRequest(ScreenUtil.getSessionToken(), gameId);
		GcSdkNetBizManager.getInstance().sendRequest(req, callback);
	}
}
