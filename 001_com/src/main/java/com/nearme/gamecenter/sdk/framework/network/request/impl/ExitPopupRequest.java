/*
 * Holds a package name and token for the exit-popup URL, names ExitPopupDto as the response type,
 * and adds an Accept header for a protostuff body.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.ExitPopupDto;

public class ExitPopupRequest extends NetWorkRequest {
	/**
	 * Never null once the constructor has run, because it replaces a null or empty token with "".
	 */
	String token = "";
	String pkgName;

	public ExitPopupRequest(String pkgName, String token) {
		this.pkgName = pkgName;
		// TextUtils.isEmpty is true for both null and "", so either input ends up stored as "".
		this.token = TextUtils.isEmpty(token) ? "" : token;
	}

	@Override
	public String getUrl() {
		return ApiUrls.EXIT_POPUP_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return ExitPopupDto.class;
	}

	// Asks the server for a protostuff-encoded response.
	@Override
	public Pair<String, String> getCustomHeader() {
		return new Pair<>("Accept", "application/x2-protostuff; charset=UTF-8");
	}
}
