/*
 * Asks the server for the awards of recommended games through the SDK's network manager, with the
 * current game token in each request. requestAward sends a GET for one paid order's award;
 * requestPushAward sends a body request naming the master and slave packages. Both wrap the
 * caller's ResultCallback in Callback, which forwards the network layer's answer or error.
 */
package com.nearme.game.service.api;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest;
import com.nearme.gamecenter.sdk.operation.apprecommend.request.AwardRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.syterex.network.internal.NetWorkError;
import com.belraren.ServiceLocator;

/**
 * Server calls for the awards of recommended games: the award of one paid order, and the award
 * for playing a game (slave) pushed from another (master). The callback gets the decoded answer
 * in onSuccess, the NetWorkError in onFailure.
 */
public class PushAwardApi {

    private final Context context;

    public PushAwardApi(Context context) {
        this.context = context;
    }

    public void requestAward(String orderId, final ResultCallback callback) {
        GcSdkNetBizManager.getInstance().sendRequest(new OrderAwardRequest(token(), orderId), new Callback(callback));
    }

    /**
     * Sent as a body request rather than a GET, with the current time in milliseconds.
     */
    public void requestPushAward(String masterPkgName, String slavePkgName, final ResultCallback callback) {
        GcSdkNetBizManager.getInstance().sendBodyRequest(
                new AwardRequest(token(), masterPkgName, slavePkgName, 0L, System.currentTimeMillis()),
                new Callback(callback));
    }

    /**
     * Looked up anew each time a request is built, so each request carries the token of that
     * moment; with no account service or no token the result is "" rather than null.
     */
    private String token() {
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        String token = account == null ? null : account.getGameToken();
        return token == null ? "" : token;
    }

    /**
     * onResponse passes the decoded answer to onSuccess unchanged; onErrorResponse passes the
     * NetWorkError to onFailure.
     */
    private static final class Callback implements NetCallback<Object> {
        private final ResultCallback callback;

        Callback(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Object data) {
            callback.onSuccess(data);
        }

        @Override
        public void onErrorResponse(NetWorkError error) {
            callback.onFailure(error);
        }
    }

    /** The award of one paid order; the answer is a ResultDto. */
    static final class OrderAwardRequest extends GetRequest {
        private final String token;
        private final String orderId;

        OrderAwardRequest(String token, String orderId) {
            this.token = token;
            this.orderId = orderId;
        }

        @Override
        public String getUrl() {
            return ApiUrls.HOST + "/sdk/order-award";
        }

        /**
         * The network layer decodes the order-award answer into this type, so onSuccess receives a
         * ResultDto.
         */
        @Override
        public Class<?> getResultDtoClass() {
            return ResultDto.class;
        }
    }
}
