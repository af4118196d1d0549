package com.nearme.gamecenter.sdk.framework.network.request.impl;

/**
 * The name the preload path uses for SdkSwitchRequest.
 */
public class GetSwitcherInfoRequest extends SdkSwitchRequest {
	public GetSwitcherInfoRequest(String pkgName) {
		super(pkgName);
	}
}
