package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.request.PlayerInfoRequest;

import java.util.Map;

/**
 * Reports the player's role: the body carries the token, the role name (the character id) and
 * the game, level, server, role, chapter and extra values the processor hands it.
 */
public class PlayerInfoReportRequest extends BodyRequest {
	private final PlayerInfoRequest body = new PlayerInfoRequest();

	public PlayerInfoReportRequest(String token, String gameId, String characterId, int level, String serverId,
								   String role, String vip, Map<String, Number> ext) {
		body.setToken(token);
		body.setRoleName(characterId);
		body.setGameId(gameId);
		body.setLevel(level);
		body.setServerId(serverId);
		body.setRole(role);
		body.setChapter(vip);
		body.setExt(ext);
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
