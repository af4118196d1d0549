package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks for the ad of a page; posted as a JSON body, the answer is read as raw text.
 */
public class AdInfoRequest extends BodyRequest {
	private final Map<String, Object> body = new LinkedHashMap<>();

	public AdInfoRequest(String pkgName, String type, int versionCode) {
		body.put("pkgName", pkgName);
		body.put("type", type);
		body.put("versionCode", versionCode);
	}

	@Override
	public String getUrl() {
		return ApiUrls.AD_INFO_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return String.class;
	}

	@Override
	public Object getRequestBody() {
		return body;
	}
}
