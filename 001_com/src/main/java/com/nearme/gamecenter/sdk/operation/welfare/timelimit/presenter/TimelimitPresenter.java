/*
 * Queries the server for a pay-guide promotion and its result, relaying the decoded DTO or the
 * network error to a ResultCallback. The result query also listens on the shared EventBus. When
 * the server answers with the risk-control code, it records the time-limited risk scene in
 * BaseConfig and waits. When a risk-window-close event arrives after that, it clears the scene,
 * drops its listener and repeats the same query. Both methods send nothing and never call back if
 * the held context has been collected.
 */
package com.nearme.gamecenter.sdk.operation.welfare.timelimit.presenter;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.BaseContextHelper;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.PayGuideInfoRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.PayGuideResultRequest;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.oppo.game.sdk.domain.dto.PayGuideInfoDto;
import com.oppo.game.sdk.domain.dto.PayGuideResultDto;
import com.syterex.network.internal.NetWorkError;

public class TimelimitPresenter extends BaseContextHelper<Context> {

    public TimelimitPresenter(Context appContext) {
        super(appContext);
    }

    /**
     * Sends the info request for the current package and token. The callback may be null, in which
     * case the reply is dropped.
     */
    public void queryPayGuideInfo(String token, final ResultCallback<PayGuideInfoDto, NetWorkError> callback) {
        if (mContextWeakReference != null && mContextWeakReference.get() != null) {
            PayGuideInfoRequest request = new PayGuideInfoRequest(ScreenUtil.getPkgName(), token);

            GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
                @Override
                public void onResponse(Object result) {
                    PayGuideInfoDto dto = (PayGuideInfoDto) result;
                    deliverInfo(dto);
                }

                public void deliverInfo(PayGuideInfoDto result) {
                    if (callback != null) {
                        callback.onSuccess(result);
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

    public void queryPayGuideResult(final String token, final int actId, final ResultCallback<PayGuideResultDto, NetWorkError> callback) {
        // Unlike the info query, callback must be non-null here, because every reply path calls it
        // directly.
        final Context context = mContextWeakReference != null ? mContextWeakReference.get() : null;
        if (context == null) {
            return;
        }
        // 风控弹窗关闭后重新查询
        final EventSubscriber riskSubscriber = new EventSubscriber() {
            @Override
            public void subscript(Object object) {
                // Reacts only to the close event while the shared risk scene still names this
                // feature, so a close belonging to another scene is ignored. The retry reuses the
                // same token, actId and callback, and registers a fresh subscriber of its own.
                if (object instanceof String && "risk_window_close".equals(String.valueOf(object))) {
                    if (BaseConfig.riskScene == "RISK_TIMELIMITED_ACTIVITY") {
                        setRiskStatus("");
                        EventBus.getInstance().unregister(this);
                        queryPayGuideResult(token, actId, callback);
                    }
                }
            }
        };
        // Registered before the request is sent so that a close event cannot fall between the two.
        // Every reply other than the risk code unregisters it.
        EventBus.getInstance().register(riskSubscriber);
        GameLogger.logDebug("TimelimitedPresenter", "actId = " + actId);
        PayGuideResultRequest payGuideResultRequest = new PayGuideResultRequest(token, DeviceUtil.getIMEI(context), ScreenUtil.getPkgName(), actId);

        GcSdkNetBizManager.getInstance().sendRequest(payGuideResultRequest, new NetCallback() {
            @Override
            public void onResponse(Object result) {
                PayGuideResultDto dto = (PayGuideResultDto) result;
                deliverResult(dto);
            }

            public void deliverResult(PayGuideResultDto dto) {
                // 50031: 触发风控，等风控弹窗关闭后再查询
                if (dto != null && "50031".equals(dto.getCode())) {
                    // Leaves the subscriber registered and the callback uncalled, so the caller
                    // only hears back through the retry that follows the close event.
                    setRiskStatus("RISK_TIMELIMITED_ACTIVITY");
                } else {
                    EventBus.getInstance().unregister(riskSubscriber);
                    callback.onSuccess(dto);
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                EventBus.getInstance().unregister(riskSubscriber);
                callback.onFailure(error);
            }
        });
    }

    /**
     * Writes a process-wide static field, so every reader of BaseConfig.riskScene sees this value.
     * The empty string that the close handler passes is what clears it.
     */
    private static void setRiskStatus(String riskStatus) {
        BaseConfig.riskScene = riskStatus;
    }
}
