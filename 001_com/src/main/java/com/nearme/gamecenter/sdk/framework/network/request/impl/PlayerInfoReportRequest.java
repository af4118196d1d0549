package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.request.PlayerInfoRequest;

import java.util.Map;

/**
 * Reports the player's role. The body carries the token and the role name (the character id);
 * the other values are kept on the request.
 */
public class PlayerInfoReportRequest extends BodyRequest {
	private final PlayerInfoRequest body = new PlayerInfoRequest();
	String gameId;
	String characterId;
	int level;
	String serverId;
	String role;
	String vip;
	Map<String, Number> ext;

	public PlayerInfoReportRequest(String token, String gameId, String characterId, int level, String serverId,
								   String role, String vip, Map<String, Number> ext) {
		body.setToken(token);
		body.setRoleName(characterId);
		this.gameId = gameId;
		this.characterId = characterId;
		this.level = level;
		this.serverId = serverId;
		this.role = role;
		this.vip = vip;
		this.ext = ext;
	}

	@Override
	public String getUrl() {
		return ApiUrls.PLAYER_INFO_REPORT_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return ResultDto.class;
	}

	@Override
	public PlayerInfoRequest getBody() {
		return body;
	}
}
