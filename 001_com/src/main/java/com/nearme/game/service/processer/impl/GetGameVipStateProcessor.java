/*
 * Returns the account's game VIP status as a string, backed by a process-wide cache. Unsupported
 * devices get "5" at once. Otherwise the account must be logged in with a non-empty game token. A
 * repeat call with the same token within ten seconds returns the cached state. Any other call
 * records the token and time, sends a HeyTapGameVipRequest, and caches the status from a
 * successful response.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.R;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.HeyTapGameVipRequest;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.oppo.game.sdk.domain.dto.heytapvip.HeyTapGameVipResp;
import com.syterex.network.internal.NetWorkError;

public class GetGameVipStateProcessor extends AbstractProcessor {

    private final String TAG = "GetGameVIPStateProcessor";

    public GetGameVipStateProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        queryVipState();
    }


    private void queryVipState() {
        // This brand gate comes first, so unsupported devices get "5" without any account lookup,
        // cache change or network call.
        if (!DeviceUtil.isOppoBrand() && !DeviceUtil.isRealmeBrand()) {
            //手机品牌不支持查询VIP
            finishSuccessWithMessage("5");
            return;
        }

        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        // A missing account service and a logged-out account produce the same expired-account
        // failure.
        if (accountInterface == null || !accountInterface.isGameLogin()) {
            finishWithFailure(context.getString(R.string.gcsdk_account_expired_toast));
            GameLogger.logDebug(TAG, "account not login.", new Object[0]);
            return;
        }

        String token = accountInterface.getGameToken();
        if (TextUtils.isEmpty(token)) {
            finishWithFailure(context.getString(R.string.gcsdk_account_expired_toast));
            GameLogger.logDebug(TAG, "token is null.", new Object[0]);
            return;
        }

        long lastQueryTime = VipStateCache.getLastQueryTime();
        long currentTime = System.currentTimeMillis();
        // The cache is used only when all three hold: at most 10000 ms since the last fetch, a
        // non-empty stored state, and the same token. For example, a fetch at t=0 that stored "1"
        // is reused at t=8000. At t=10001 a new request is sent; at exactly 10000 the cache still
        // answers.
        if ((currentTime - lastQueryTime > 10 * 1000) ||
                TextUtils.isEmpty(VipStateCache.getLastState()) ||
                !token.equals(VipStateCache.getToken())) {
            //token 更新 或者 时间过了10秒，重新查询状态
            if (!token.equals(VipStateCache.getToken())) {
                // Clearing the state on a token change means the previous account's status cannot
                // come from the cache until a fetch for the new token succeeds.
                VipStateCache.setLastState(null);
            }
            // The time and token are recorded before the request is sent. If the request then
            // fails, lastState is unchanged. A repeat call within ten seconds with the same token
            // returns that older state if it is non-empty, and otherwise fetches again.
            VipStateCache.setLastQueryTime(currentTime);
            VipStateCache.setToken(token);
        } else {
            //返回最后一次状态
            String lastState = VipStateCache.getLastState();
            finishSuccessWithMessage(lastState);
            return;
        }

        HeyTapGameVipRequest serverRequest = new HeyTapGameVipRequest(
                token, ScreenUtil.getVipParam());
        GcSdkNetBizManager.getInstance().sendRequest(serverRequest, new NetCallback() {
            @Override
            public void onErrorResponse(NetWorkError netWorkError) {
                // The network error's message is handed to the caller unchanged, and the cache is
                // not touched.
                String msg = netWorkError.getMessage();
                finishWithFailure(msg);
                GameLogger.logError(TAG, msg, new Object[0]);
            }

            @Override
            public void onResponse(Object object) {
                handleResponse((HeyTapGameVipResp) object);
            }

            public void handleResponse(HeyTapGameVipResp vipDto) {
                if (vipDto == null) {
                    finishWithFailure("vipDto is null.");
                    GameLogger.logError(TAG, "vipDto is null.", new Object[0]);
                    return;
                }
                // The numeric status is turned into text, and that text is both the result and the
                // cached value.
                String vipState = String.valueOf(vipDto.getStatus());
                finishSuccessWithMessage(vipState);
                VipStateCache.setLastState(vipState);
                GameLogger.logError(TAG, "GameVIP state ->" + vipState, new Object[0]);
            }
        });
    }


    /**
     * lastState is null until a successful response for the current token; cachedToken starts as an empty
     * string.
     */
    private static class VipStateCache {
        /**
         * These fields are static, so every instance of this processor in the process shares one
         * cache.
         */
        private static String cachedToken = "";
        /**
         * This starts at 0, so the first call's elapsed time is far above ten seconds. lastState
         * is also null at that point.
         */
        private static long lastQueryTime;
        private static String lastState;

        public static String getToken() {
            return cachedToken;
        }

        public static void setToken(String token) {
            VipStateCache.cachedToken = token;
        }

        public static long getLastQueryTime() {
            return lastQueryTime;
        }

        public static void setLastQueryTime(long time) {
            VipStateCache.lastQueryTime = time;
        }

        public static void setLastState(String str) {
            VipStateCache.lastState = str;
        }

        public static String getLastState() {
            return lastState;
        }
    }
}
