/*
 * Pairs the fixed certification-welfare URL from ApiUrls with one token held on the instance, and
 * names CertificationWelfareDto as the type for the response.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.welfare.CertificationWelfareDto;

public class CertificationWelfareRequest extends NetWorkRequest {

	/**
	 * Filled only by the constructor, exactly as passed; a null or empty token is not checked.
	 */
	String token;

	public CertificationWelfareRequest(String token) {
		this.token = token;
	}

	@Override
	public String getUrl() {
		return ApiUrls.CERTIFICATION_WELFARE_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return CertificationWelfareDto.class;
	}

}
