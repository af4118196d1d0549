/*
 * Builds a FaceScanCountReq from the constructor arguments and hands it out as the request body
 * for the face-scan count URL, with FaceScanTicketResp as the response type. The body is created
 * once, and every getRequestBody call returns that same instance.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.game.sdk.domain.dto.facescan.FaceScanCountReq;
import com.oppo.game.sdk.domain.dto.facescan.FaceScanTicketResp;

public class FaceScanCountRequest extends BodyRequest {
	FaceScanCountReq countRequest;
	/**
	 * status is a boxed Integer and may be null; it goes to setStatus unchanged, while
	 * facescanType and payType are primitive ints and always carry a value.
	 */
	public FaceScanCountRequest(String token,String pkgName,String ticket,Integer status, int facescanType,String accountId,int payType) {
		countRequest = new FaceScanCountReq();
		countRequest.setToken(token);
		countRequest.setPkgName(pkgName);
		countRequest.setTicket(ticket);
		countRequest.setStatus(status);
		countRequest.setFacescanType(facescanType);
		countRequest.setAccountId(accountId);
		countRequest.setPayType(payType);
		// The timestamp is taken at construction, not in getRequestBody, so a request built early
		// and sent later still carries the earlier time.
		countRequest.setTimestamp(System.currentTimeMillis());
	}

	@Override
	public String getUrl() {
		return ApiUrls.FACE_SCAN_COUNT_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return FaceScanTicketResp.class;
	}

	@Override
	public Object getRequestBody() {
		return countRequest;
	}

}
