/*
 * Describes the PC-login confirmation. The constructor puts five values into an ordered map, and
 * getRequestBody serializes that map with fastjson each time it is called, so the body is a JSON
 * string rather than an object. The reply is read as the common ResultDto.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.alibaba.fastjson.JSON;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Confirms a PC login scanned from its QR code; the values are posted as a JSON text body.
 */
public class PcLoginRequest extends BodyRequest {
	/**
	 * A LinkedHashMap keeps insertion order, so the JSON lists loginId, token, accountId, pkgName
	 * and callbackUrl in that order.
	 */
	private final Map<String, String> body = new LinkedHashMap<>();

	public PcLoginRequest(String loginId, String token, String accountId, String pkgName, String callbackUrl) {
		body.put("loginId", loginId);
		body.put("token", token);
		body.put("accountId", accountId);
		body.put("pkgName", pkgName);
		body.put("callbackUrl", callbackUrl);
	}

	@Override
	public String getUrl() {
		return ApiUrls.PC_LOGIN_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return ResultDto.class;
	}

	@Override
	public Object getRequestBody() {
		return JSON.toJSONString(body);
	}
}
