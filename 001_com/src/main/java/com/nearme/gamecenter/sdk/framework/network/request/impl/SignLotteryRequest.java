package com.nearme.gamecenter.sdk.framework.network.request.impl;

/**
 * The name the sign-in page uses for SigninLotteryRequest.
 */
public class SignLotteryRequest extends SigninLotteryRequest {
	public SignLotteryRequest(String pkgName, String token, int dayNum) {
		super(pkgName, token, dayNum);
	}
}
