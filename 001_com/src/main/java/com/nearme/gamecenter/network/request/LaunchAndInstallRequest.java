package com.nearme.gamecenter.network.request;

import android.content.Context;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest;
import com.oppo.game.sdk.domain.dto.pushresource.PushTicketDto;

/**
 * Asks the server for the ticket that lets the caller (currentPkgName) launch or install another
 * app (launchedPkgName); type tells why (1: open its page, others: an upgrade). The answer is a
 * PushTicketDto.
 */
public class LaunchAndInstallRequest extends GetRequest {
    private final String currentPkgName;
    private final String launchedPkgName;
    private final int type;

    public LaunchAndInstallRequest(String currentPkgName, String launchedPkgName, int type) {
        this.currentPkgName = currentPkgName;
        this.launchedPkgName = launchedPkgName;
        this.type = type;
    }

    public LaunchAndInstallRequest(Context context, String launchedPkgName, int type) {
        this(context == null ? null : context.getPackageName(), launchedPkgName, type);
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/launch-and-install";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return PushTicketDto.class;
    }
}
