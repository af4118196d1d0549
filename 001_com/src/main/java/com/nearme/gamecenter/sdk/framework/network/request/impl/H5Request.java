/*
 * Carries a caller-given URL and returns it from getUrl in place of a fixed ApiUrls constant,
 * reading the response as H5Dto.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.syterex.network.request.Ignore;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.cdo.common.domain.dto.H5Dto;

public class H5Request extends NetWorkRequest {

	@Ignore
	String url;

	public H5Request(String url){
		this.url = url;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return H5Dto.class;
	}

}
