/*
 * Sends the voucher shop's network requests through GcSdkNetBizManager. requestShopData and
 * requestRoundData each build a request from the account token and the game's package name;
 * request is the same as requestRoundData. send passes the raw response or NetWorkError on to the
 * ResultCallback.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi.request;

import android.content.Context;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.nearme.gamecenter.sdk.operation.request.VoucherShopRequest;
import com.nearme.gamecenter.sdk.operation.request.VoucherShopRoundRequest;
import com.syterex.network.internal.NetWorkError;

/**
 * The coin-voucher shop's two loads: the shop itself (VoucherShopDTO) and its next rounds
 * (VoucherShopRoundDTO). Success hands the DTO to onSuccess, failure the NetWorkError to
 * onFailure.
 */
public class KebiVoucherRequest {
    private final Context mContext;

    public KebiVoucherRequest(Context context) {
        this.mContext = context;
    }

    /** The rounds (same as {@link #requestRoundData}). */
    public void request(ResultCallback callback) {
        requestRoundData(callback);
    }

    public void requestRoundData(ResultCallback callback) {
        // The token is read anew on each call, so the current login at send time is used.
        send(new VoucherShopRoundRequest(token(), ScreenUtil.getGamePackageName()), callback);
    }

    public void requestShopData(ResultCallback callback) {
        send(new VoucherShopRequest(token(), "", ScreenUtil.getGamePackageName()), callback);
    }

    private static String token() {
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        // With no account service registered, the token is null and the request is still sent.
        return account == null ? null : account.getGameOrSdkOrUCToken();
    }

    /**
     * The callback is a raw ResultCallback, so the response goes in as an Object of whatever type
     * the request produced. The suppression covers that unchecked call.
     */
    @SuppressWarnings("unchecked")
    private static void send(NetWorkRequest request, final ResultCallback callback) {
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback<Object>() {
            @Override
            public void onResponse(Object response) {
                // A null callback is allowed: the request is still sent and its result is dropped.
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }
}
