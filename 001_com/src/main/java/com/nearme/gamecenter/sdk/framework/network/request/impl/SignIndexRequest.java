package com.nearme.gamecenter.sdk.framework.network.request.impl;

/**
 * The name the sign-in page uses for SigninIndexRequest.
 */
public class SignIndexRequest extends SigninIndexRequest {
	public SignIndexRequest(String pkgName, String token) {
		super(pkgName, token);
	}
}
