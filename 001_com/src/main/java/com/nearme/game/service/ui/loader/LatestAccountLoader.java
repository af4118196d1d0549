/*
 * Sends one LatestGameAccountsRequest built from the token and ScreenUtil's package name. The
 * answer or error passes unchanged from the NetCallback to the ResultCallback.
 */
package com.nearme.game.service.ui.loader;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.LatestGameAccountsRequest;
import com.oppo.game.sdk.domain.dto.user.LatestGameAccountsDto;
import com.syterex.network.internal.NetWorkError;

/**
 * Loads the game accounts (roles) the user played lately in this game, for the account token.
 */
public class LatestAccountLoader {

    private final Context context;

    public LatestAccountLoader(Context context) {
        this.context = context;
    }

    /**
     * The callback must not be null, because both paths call it without a check. A null response
     * reaches onSuccess as it is.
     */
    public void load(String token, final ResultCallback<LatestGameAccountsDto, NetWorkError> callback) {
        // The package name comes from ScreenUtil, not from context; context is only stored.
        GcSdkNetBizManager.getInstance().sendRequest(new LatestGameAccountsRequest(token, ScreenUtil.getPackageName()),
                new NetCallback<LatestGameAccountsDto>() {
                    @Override
                    public void onResponse(LatestGameAccountsDto response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        callback.onFailure(error);
                    }
                });
    }
}
