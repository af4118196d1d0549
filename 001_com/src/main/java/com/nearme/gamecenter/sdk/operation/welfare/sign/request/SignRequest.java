/*
 * Sends the two sign-in network calls, the sign index and a day's lottery, through
 * GcSdkNetBizManager, using the account's game token and the device id. Replies reach the caller's
 * ResultCallback only while the base helper's context reference still returns a context. The
 * lottery call registers an EventBus subscriber before sending. On code 50031 it stays registered
 * and GlobalState records a risk scene; a later "risk_window_close" event for that scene clears
 * it, unregisters and sends the same lottery again.
 */
package com.nearme.gamecenter.sdk.operation.welfare.sign.request;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.BaseContextHelper;
import com.nearme.gamecenter.sdk.base.GlobalState;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.SignIndexRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.SignLotteryRequest;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.SigninLotteryDto;
import com.syterex.network.internal.NetWorkError;

public class SignRequest extends BaseContextHelper<Context> {

    public SignRequest(Context ctx) {
        super(ctx);
    }

    public void requestSignIndex(final ResultCallback<SigninIndexDto, NetWorkError> callback) {
        String token = "";
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        if (account != null) {
            token = account.getGameToken();
            if (TextUtils.isEmpty(token)) {
                // An empty token reports failure with a null error and sends nothing.
                callback.onFailure(null);
                return;
            }
        }
        String deviceId = ScreenUtil.getDeviceId();

        SignIndexRequest param = new SignIndexRequest(deviceId, token);
        GcSdkNetBizManager.getInstance().sendRequest(param, new NetCallback() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                // Once the context is gone the reply is dropped and the callback never fires.
                Context context = mContextWeakReference.get();
                if (context == null) {
                    return;
                }

                callback.onFailure(error);
            }

            @Override
            public void onResponse(Object response) {
                // The cast relies on the network layer returning a SigninIndexDto for this
                // request.
                handleSigninIndex((SigninIndexDto) response);
            }

            public void handleSigninIndex(SigninIndexDto result) {
                Context context = mContextWeakReference.get();
                if (context == null) {
                    return;
                }

                callback.onSuccess(result);
            }

        });
    }

    /**
     * Each call, including the resend from the subscriber, registers a fresh subscriber, so the
     * reply handlers must unregister it to keep them from piling up.
     */
    public void requestLottery(final int dayNum, final ResultCallback<SigninLotteryDto, NetWorkError> callback) {

        String token = "";
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        if (account != null) {
            token = account.getGameToken();
            if (TextUtils.isEmpty(token)) {
                return;
            }
        }
        String deviceId = ScreenUtil.getDeviceId();

        // 风控弹窗关闭后，重新发起签到请求
        final EventSubscriber subscriber = new EventSubscriber() {

            @Override
            public void subscript(Object event) {
                if (event instanceof String) {
                    String eventName = String.valueOf(event);
                    if ("risk_window_close".equals(eventName)) {
                        // Only the close event for the sign scene resends. The scene is cleared
                        // and this subscriber unregistered first, so one close gives one resend
                        // with the same day and callback.
                        if (GlobalState.riskScene == "RISK_SIGN_ACTIVITY") {
                            GlobalState.riskScene = "";
                            EventBus.getInstance().unregister(this);
                            requestLottery(dayNum, callback);
                        }
                    }
                }
            }
        };
        // Registered before the request goes out; the reply handlers below decide whether it
        // stays.
        EventBus.getInstance().register(subscriber);
        SignLotteryRequest param = new SignLotteryRequest(deviceId, token, dayNum);
        GcSdkNetBizManager.getInstance().sendRequest(param, new NetCallback() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                Context context = mContextWeakReference.get();
                // A network error unregisters on every path, even when the context is gone, before
                // the toast and the error reach the caller.
                EventBus.getInstance().unregister(subscriber);
                if (context == null) {
                    return;
                }

                ToastUtil.showToastById(mContextWeakReference.get(), R.string.gcsdk_sign_network_error);
                callback.onFailure(error);
            }

            @Override
            public void onResponse(Object response) {
                handleSigninLottery((SigninLotteryDto) response);
            }

            public void handleSigninLottery(SigninLotteryDto result) {
                Context context = mContextWeakReference.get();
                // The subscriber stays only for a live context with code 50031; every other case
                // unregisters here.
                if (context == null || result == null || !"50031".equals(result.getCode())) {
                    EventBus.getInstance().unregister(subscriber);
                }
                if (context == null) {
                    return;
                }
                // For 50031 the scene is recorded and the caller hears nothing until the resend
                // replies.
                if (result != null && "50031".equals(result.getCode())) {
                    GlobalState.riskScene = "RISK_SIGN_ACTIVITY";
                    return;
                }

                // Every other result, null included, goes to the caller, which inspects the code
                // itself.
                callback.onSuccess(result);
            }

        });
    }


}
