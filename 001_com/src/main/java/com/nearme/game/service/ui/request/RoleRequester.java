package com.nearme.game.service.ui.request;

import android.content.Context;

import com.nearme.game.service.ui.loader.LatestAccountLoader;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.oppo.game.sdk.domain.dto.user.LatestGameAccountsDto;
import com.syterex.network.internal.NetWorkError;

/**
 * Requests the roles of the account (token) in this game for the role switch dialog; the answer
 * is a LatestGameAccountsDto.
 */
public class RoleRequester {

    private final Context context;

    public RoleRequester(Context context) {
        this.context = context;
    }

    public void request(String token, final ResultCallback<Object, NetWorkError> callback) {
        new LatestAccountLoader(context).load(token, new ResultCallback<LatestGameAccountsDto, NetWorkError>() {
            @Override
            public void onSuccess(LatestGameAccountsDto data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(NetWorkError error) {
                callback.onFailure(error);
            }
        });
    }
}
