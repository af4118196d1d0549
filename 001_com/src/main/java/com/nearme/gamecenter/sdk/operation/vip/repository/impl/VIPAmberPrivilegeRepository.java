/*
 * Fetches amber privilege data by sending an AmberPrivilegeRequest built from the account id and
 * the screen request parameters through the shared network manager. The reply is sorted so that
 * the caller's DtoCallback receives exactly one call: onDtoResponse for a code of "200", or
 * onDtoIgnore with either the server's code and message or "-1" and a network-error text.
 */
package com.nearme.gamecenter.sdk.operation.vip.repository.impl;

import android.content.Context;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.vip.request.AmberPrivilegeRequest;
import com.nearme.gamecenter.sdk.operation.vip.repository.AmberPrivilegeRepository;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilegeResp;
import com.syterex.network.internal.NetWorkError;

public class VIPAmberPrivilegeRepository implements AmberPrivilegeRepository {
    @Override
    public void request(final Context context, String accountId, String verifyToken, final DtoCallback<AmberPrivilegeResp> callback) {
        GcSdkNetBizManager.getInstance().sendRequest(new AmberPrivilegeRequest(accountId, ScreenUtil.getRequestParam()), new NetCallback() {
            @Override
            public void onResponse(Object response) {
                // The raw response is cast to AmberPrivilegeResp, so the request must produce that
                // type.
                handleResponse((AmberPrivilegeResp) response);
            }

            public void handleResponse(AmberPrivilegeResp resp) {
                // Null-safe success test: a null reply or any code other than "200" counts as a
                // failure.
                if (null != resp && "200".equals(resp.getCode())) {
                    callback.onDtoResponse(resp);
                } else if (resp == null) {
                    callback.onDtoIgnore("-1", context.getString(R.string.toast_network_error));
                } else {
                    callback.onDtoIgnore(resp.getCode(), resp.getMsg());
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                // Transport errors are reported just like a null reply, as "-1" with the
                // network-error message.
                callback.onDtoIgnore("-1", context.getString(R.string.toast_network_error));
            }
        });
    }
}
