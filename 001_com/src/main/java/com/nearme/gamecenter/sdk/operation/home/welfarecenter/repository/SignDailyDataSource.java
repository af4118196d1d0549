/*
 * Declares the contract for fetching the daily sign-in index of a game, delivered asynchronously
 * through a DtoCallback.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;

public interface SignDailyDataSource {

	public void requestSignDailyResp(String gameId, DtoCallback<SigninIndexDto> callback);
}
