/*
 * Packs token, package name, ticket and session id into a FaceScanSessionReq that serves as the
 * body for the face-scan session URL, whose response is read as FaceScanSessionResp.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.game.sdk.domain.dto.facescan.FaceScanSessionReq;
import com.oppo.game.sdk.domain.dto.facescan.FaceScanSessionResp;

public class FaceScanSessionRequest extends BodyRequest {

	FaceScanSessionReq sessionRequest;

	/**
	 * Fills the body once; getRequestBody returns this same object, so any later change to it
	 * shows in what that method returns.
	 */
	public FaceScanSessionRequest(String token,String pkgName,String ticket,String sessionId) {
		sessionRequest = new FaceScanSessionReq();
		sessionRequest.setToken(token);
		sessionRequest.setPkgName(pkgName);
		sessionRequest.setTicket(ticket);
		sessionRequest.setSessionId(sessionId);
	}

	@Override
	public String getUrl() {
		return ApiUrls.FACE_SCAN_SESSION_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return FaceScanSessionResp.class;
	}

	@Override
	public Object getRequestBody() {
		return sessionRequest;
	}
}
