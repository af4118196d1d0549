/*
 * Builds the body request that reports a push award. The constructor fills one PushAwardReq from
 * the token, the two package names and the start and end times. The network layer posts that
 * object to URL_PUSH_AWARD and reads the answer as PushAwardRes.
 */
package com.nearme.gamecenter.sdk.operation.apprecommend.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.game.sdk.domain.dto.pushresource.PushAwardReq;
import com.oppo.game.sdk.domain.dto.pushresource.PushAwardRes;

public class AwardRequest extends BodyRequest {
	private PushAwardReq req;

	public AwardRequest(String token, String masterPkgName, String slavePkgName, long startTime, long endTime) {
		req = new PushAwardReq();
		req.setToken(token);
		req.setMasterPkgName(masterPkgName);
		req.setSlavePkgName(slavePkgName);
		req.setEndTime(endTime);
		req.setStartTime(startTime);
	}

	@Override
	public String getUrl() {
		return ApiUrls.URL_PUSH_AWARD;
	}
	
	@Override
	public Class<?> getResultDtoClass() {
		return PushAwardRes.class;
	}


	@Override
	public Object getRequestBody() {
		// The same PushAwardReq built in the constructor is returned on every call.
		return req;
	}


}
