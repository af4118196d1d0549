/*
 * Builds a SigninRequest body holding token, package name and day number, sends it to the
 * sign-in-lottery URL, and reads the response as SigninLotteryDto.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.game.sdk.domain.dto.SigninLotteryDto;
import com.oppo.game.sdk.domain.dto.request.SigninRequest;

public class SigninLotteryRequest extends BodyRequest {

	/**
	 * Created by the field initializer before the constructor body runs, so the setters always
	 * find an object to fill.
	 */
	private SigninRequest signinRequest = new SigninRequest();

	/**
	 * dayNum is a primitive int and is stored with no range check; package name comes before
	 * token.
	 */
	public SigninLotteryRequest(String pkgName, String token, int dayNum) {
		signinRequest.setToken(token);
		signinRequest.setPkgName(pkgName);
		signinRequest.setDayNum(dayNum);
	}

	@Override
	public String getUrl() {
		return ApiUrls.SIGNIN_LOTTERY_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return SigninLotteryDto.class;
	}

	/**
	 * Returns the same body instance on every call, as filled by the constructor.
	 */
	@Override
	public Object getRequestBody() {
		return signinRequest;
	}

}
