/*
 * Posts a pay-guide result for the limited-time offer. It builds a request from the game id, the
 * static channel id, the current session token and the pay channel type, then sends it through the
 * shared network manager. The class adds nothing to the empty interface it implements.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.impl;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.request.impl.PayGuideResultRequest;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.TimeLimitedDataSource;
import com.oppo.game.sdk.domain.dto.PayGuideResultDto;

public class TimeLimitedRepository implements TimeLimitedDataSource {

	public void postPayGuideResultDto(int payChannelType,String gameId, DtoCallback<PayGuideResultDto> callback) {
		PayGuideResultRequest request = new PayGuideResultRequest(gameId, ScreenUtil.channelId,
				ScreenUtil.getSessionToken(), payChannelType);
		GcSdkNetBizManager.getInstance().sendRequest(request, callback);
	}

}
