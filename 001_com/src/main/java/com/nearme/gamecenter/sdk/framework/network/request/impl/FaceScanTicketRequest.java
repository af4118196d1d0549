/*
 * Wraps token, package name and ticket in a FaceScanTicketReq used as the body for the face-scan
 * ticket URL; its response type, FaceScanTicketResp, is shared with FaceScanCountRequest.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.game.sdk.domain.dto.facescan.FaceScanTicketReq;
import com.oppo.game.sdk.domain.dto.facescan.FaceScanTicketResp;

public class FaceScanTicketRequest extends BodyRequest {
	FaceScanTicketReq ticketRequest;

	/**
	 * Arguments go into the body object unchanged, with no null checks, and that instance is what
	 * getRequestBody returns on every call.
	 */
	public FaceScanTicketRequest(String token,String pkgName,String ticket) {
		ticketRequest = new FaceScanTicketReq();
		ticketRequest.setToken(token);
		ticketRequest.setPkgName(pkgName);
		ticketRequest.setTicket(ticket);
	}

	@Override
	public String getUrl() {
		return ApiUrls.FACE_SCAN_TICKET_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return FaceScanTicketResp.class;
	}

	@Override
	public Object getRequestBody() {
		return ticketRequest;
	}

}
