/*
 * Holds a token and package name for the game-message URL from ApiUrls, with GameMessageDTO as the
 * response type.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.message.game.GameMessageDTO;

public class GameMessageRequest extends NetWorkRequest{
	private String token;
	private String pkgName;
	/**
	 * Stores both arguments unchanged; the explicit super() does nothing beyond the call Java
	 * would insert anyway.
	 */
	public GameMessageRequest(String token, String pkgName){
		super();
		this.token=token;
		this.pkgName=pkgName;
	}
	@Override
	public String getUrl() {
		return ApiUrls.GAME_MESSAGE_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return GameMessageDTO.class;
	}

}
