/*
 * Starts payment flows by routing to a pay screen, and relays and reports their results. Each
 * public pay variant funnels into doPay. doPay picks or creates a trace id, reports a start event
 * and registers a per-order callback with BasePayActivity before launching the route. That
 * callback forwards the outcome to the caller, reports it through payResultCallback and, on
 * success, may open a follow-up dialog. Order-status queries can run at once or be queued and
 * paced on the main thread through payResultTaskQueue and the static isRequestLoop flag.
 */
package com.nearme.gamecenter.sdk.pay.task;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.SharePaymentInfo;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.callback.ShareCallback;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPayTrace;
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper;
import com.nearme.gamecenter.sdk.framework.interactive.pay.bean.PayTraceBean;
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel;
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants;
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil;
import com.nearme.gamecenter.sdk.pay.component.activity.BasePayActivity;
import com.nearme.gamecenter.sdk.pay.component.helper.PayResultHelper;
import com.nearme.gamecenter.sdk.pay.request.OrderStatusRequest;
import com.nearme.gamecenter.sdk.pay.share.SharePayCallbackManager;
import com.nearme.gamecenter.sdk.pay.helper.PayParamHelper;
import com.oppo.game.sdk.domain.dto.OrderStatusDto;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class PayInterfaceImpl implements PayInterface {

    private static final String TAG = "PayInterfaceImpl";


    /**
     * These three values are passed as the type argument of payResultCallback and reported as "0",
     * "1" or "2": 0 for a success, 1 for a failure, and 2 when result code 10010201 was remapped
     * to 1001.
     */
    private final int sdkRespPaySuccess = 0;
    private final int sdkRespPayFailed = 1;
    private final int lowVersionFirstResp = 2;

    /**
     * True while a drain of payResultTaskQueue is scheduled. It is static, so all instances share
     * it, while each instance has its own queue.
     */
    private static boolean isRequestLoop;
    public static void setIsRequestLoop(boolean isRequestLoop) {
        PayInterfaceImpl.isRequestLoop = isRequestLoop;
    }
    private boolean isRequestLoop() {
        return isRequestLoop;
    }

    private final MainThreadHandler mainThreadHandler = new MainThreadHandler();

    /**
     * The task is always queued first. A drain starts only when none is running, and that first
     * task runs synchronously before the flag is set.
     */
    private void addGetPayResultTask(Runnable runnable) {
        payResultTaskQueue.add(runnable);
        if(!isRequestLoop()) {
            requestPayResultTask();
            setIsRequestLoop(true);
        }
    }
    /**
     * Runs one queued task per tick and re-posts itself 200 ms later until the queue is empty,
     * then clears the flag. Example: three tasks queued together run at about 0, 200 and 400 ms,
     * and the flag drops at about 600 ms.
     */
    private void requestPayResultTask() {
        Runnable poll = payResultTaskQueue.poll();
        if(poll != null) {
            poll.run();
            mainThreadHandler.postDelayed(this::requestPayResultTask, 200L);
        }else {
            setIsRequestLoop(false);
        }
    }
    private final LinkedBlockingDeque<Runnable> payResultTaskQueue = new LinkedBlockingDeque<>();

    /**
     * With isEnqueue true, the request is paced through the queue. Otherwise it is sent
     * immediately on the calling thread. A response is cast to OrderStatusDto for onSuccess, and
     * an ignored response passes only its message to onFailure.
     */
    @Override
    public void doGetPayResult(String traceId, com.nearme.gamecenter.sdk.base.ResultCallback<OrderStatusDto, String> callback, boolean isEnqueue) {
        OrderStatusRequest request = new OrderStatusRequest(traceId);

        Runnable runnable = () -> GcSdkNetBizManager
            .getInstance().sendDtoRequest(request, new DtoCallback() {

                @Override public void onDtoResponse(Object obj) {
                    handleOrderStatus((OrderStatusDto) obj);
                }

                public void handleOrderStatus(OrderStatusDto orderStatus) {
                    callback.onSuccess(orderStatus);
                }

                @Override public void onDtoIgnore(String code, String msg) {
                    callback.onFailure(msg);
                }
            });
        if(isEnqueue) {
            addGetPayResultTask(runnable);
        }else {
            runnable.run();
        }
    }

    @Override public void doTokenPay(Context context, String traceId, int payType, PayInfoInner payInfo, DataWithGameProcess chainData,
                                     ResultCallback callback) {
        // The pay variants differ only in payType, the request type and the route. Here it is the
        // caller's payType, request type 7008 and the token-pay route.
        doPay(context, traceId, payType, payInfo, chainData, 7008, "games://sdk/pay/token_pay", callback);
    }

    @Override public void doAutoRenewPay(Context context, String traceId, int payType, PayInfoInner payInfo, DataWithGameProcess chainData,
                                         ResultCallback callback) {
        // Same route as token pay, but with request type 7038.
        doPay(context, traceId, payType, payInfo, chainData, 7038, "games://sdk/pay/token_pay", callback);
    }

    @Override
    public void doOfflinePay(Context context, String traceId, PayInfoInner payInfo, DataWithGameProcess chainData, ResultCallback callback) {
        // payType is fixed at 0 and the offline route is used, which also makes startPayReportData
        // report payType "1".
        doPay(context, traceId, 0, payInfo, chainData, 7008, "games://sdk/pay/offline_pay", callback);
    }

    @Override
    public void doChargePay(Context context, String traceId, PayInfoInner payInfo, DataWithGameProcess chainData, ResultCallback callback) {
        // payType is fixed at 0 and request type 7007 is used on the token-pay route.
        doPay(context, traceId, 0, payInfo, chainData, 7007, "games://sdk/pay/token_pay", callback);
    }

    @Override public void doTokenPay(Context context, int payType, PayInfo payInfo, ResultCallback callback) {
    }

    @Override
    public void doRenewPay(Context context, String traceId, PayInfoInner payInfo, DataWithGameProcess chainData, ResultCallback callback) {
        // payType 1 means that, without a caller trace id, the generated one uses the "GuUnlock"
        // prefix.
        doPay(context, traceId, 1, payInfo, chainData, 7027, "games://sdk/pay/token_pay", callback);
    }

    private void doPay(final Context context, String traceIdParam, final int payType, final PayInfoInner payInfo, DataWithGameProcess chainData, int reqType,
                       String uri, final ResultCallback callback) {
        PayParamHelper.INSTANCE.mark("doPay", payInfo.getOrder());
        // A caller-supplied trace id is reused as is. Only a null one causes a new id to be
        // generated and a trace to be started.
        String traceId = traceIdParam != null
            ? traceIdParam : addTraceIdForDifferentBuz(payType, payInfo, chainData, callback);


        startPayReportData(traceId, payInfo, uri);

        // Building these log strings calls toString on payInfo and chainData. Throwable is caught
        // so a logging failure never stops the payment launch.
        try {
            PayBuzHelper.INSTANCE.printPayTraceLog(traceId, TAG,
                "doPay() payType:" + payType + ",reqType:" + reqType + ",uri:" + uri);
            PayBuzHelper.INSTANCE.printPayTraceLog(traceId, TAG, "--- payInfo:" + payInfo);
            PayBuzHelper.INSTANCE.printPayTraceLog(traceId, TAG, "--- chainData:" + chainData);
        } catch (Throwable e) {
            GameLogger.e(TAG, "pay param output error.");
        }
        final String payTraceId = traceId;

        ResultCallback payResultCallback =
            new ResultCallback() {

                @Override public void onSuccess(int code, String msg) {
                    PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG,
                        "payResultCallback->onSuccess() order:" + payInfo.getOrder() + ",resultCode:" + code + ",resultMsg:" + msg);

                    // On a supported screen with version code 210 or higher, the pending result
                    // for this order is cancelled and the callback registered below is removed.
                    if(ScreenUtil.isSupported() && ScreenUtil.getVersionCode() >= 210) {
                        PayResultHelper.Companion.cancelPayResult(payInfo.getOrder());
                        BasePayActivity.removePayCallback(payInfo.getOrder());
                    }

                    // Result code 10010201 reaches the caller as 1001 and is reported with type 2.
                    // Any other code is forwarded unchanged with type 0.
                    if(code == 10010201) {
                        callback.onSuccess(1001, msg);
                        payResultCallback(payTraceId, code, msg, payInfo, lowVersionFirstResp);
                    }else {
                        callback.onSuccess(code, msg);
                        payResultCallback(payTraceId, code, msg, payInfo, sdkRespPaySuccess);
                    }

                    // A filtered result has already reached the caller and been reported.
                    // Returning here only skips the in-app dialog.
                    if (isFilteredCallback(code, msg)) {
                        return;
                    }

                    int dialogType = 2;
                    PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "startPage:" + "/dialog/inner_app");
                    new ActivityRouteBuilder(context, "games://sdk/dialog/inner_app")
                        .putExtra("com.nearme.gamecenter.sdk.operation.dialog_type", (Object) dialogType)
                        .start();
                }

                // Filters only code 1001 whose message starts with "GC", and a null message is
                // never filtered. The check uses the original code, so 10010201 is not filtered
                // even though the caller saw 1001.
                private boolean isFilteredCallback(int code, String msg) {
                    if (msg == null) {
                        return false;
                    }
                    boolean filter = code == 1001 && msg.startsWith("GC");
                    if (filter) {
                        PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "filter callBack , resultCode:" + code + ",resultMsg:" + msg);
                    }
                    return filter;
                }

                // Unlike onSuccess, this notifies the caller and reports the result before the
                // per-order cleanup.
                @Override public void onFailed(int code, String msg) {
                    PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG,
                        "payResultCallback->onFailed() order:" + payInfo.getOrder() + ",resultCode:" + code + ",resultMsg:" + msg);

                    callback.onFailure(code, msg);
                    payResultCallback(payTraceId, code, msg, payInfo, sdkRespPayFailed);

                    if(ScreenUtil.isSupported() && ScreenUtil.getVersionCode() >= 210) {
                        PayResultHelper.Companion.cancelPayResult(payInfo.getOrder());
                        BasePayActivity.removePayCallback(payInfo.getOrder());
                    }
                }
            };

        // Registered under the order before the route starts, so the pay screen can look up this
        // callback for its order.
        BasePayActivity.putPayCallback(payInfo.getOrder(), payResultCallback);
        PayResultHelper.Companion.init();

        // payInfo travels as a MapCodec encoding and chainData as JSON. The trace id and both type
        // values are passed as plain extras.
        new ActivityRouteBuilder(context, uri)
            .putExtra("PARAM_PAY_TRACE_ID", traceId)
            .putExtra("PARAM_PAY_TYPE", payType)
            .putExtra("param_pay_type", reqType)
            .putExtra("param_pay_info", MapCodec.encode(payInfo))
            .putExtra("param_with_game_process", AltInfoJsonUtil.toJson(chainData))
            .start();
    }

    /**
     * Collects result fields into a stats map. pay_result_code is first set from resultCode and is
     * overwritten by the trace bean's own result when a bean exists for this trace id.
     */
    private void payResultCallback(String payTraceId, int resultCode, String resultMsg, PayInfoInner payInfo,
                                   int type) {
        PayTraceBean payTraceBean = null;
        IPayTrace payTrace = ServiceLocator.getService(IPayTrace.class);
        if (payTrace != null) {
            payTraceBean = payTrace.findTraceBean(payTraceId);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("pay_result_code", String.valueOf(resultCode));
        if (payTraceBean != null) {
            map.put("sdk_pay_response_code", payTraceBean.getSdkPayResp().first);
            map.put("sdk_pay_response_msg", payTraceBean.getSdkPayResp().second);
            map.put("pay_result_code", payTraceBean.getPayResult().first);
            map.put("pay_result_msg", payTraceBean.getPayResult().second);
            map.put("pay_result_channel", payTraceBean.getPayResultChannelId());
        }

        StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_SEND_CALLBACK_EVENT,
            payTraceId, map, payInfo, String.valueOf(type), resultMsg, true);
    }

    /**
     * Reports payType "1" only for the offline route and "0" for any other route, each with a
     * matching description label.
     */
    private void startPayReportData(String traceId, PayInfoInner payInfo, String uri) {
        boolean isOfflinePayUri = TextUtils.equals("games://sdk/pay/offline_pay", uri);
        String payType = isOfflinePayUri ? "1" : "0";
        String payDesc = isOfflinePayUri ? "走单机离线支付" : "走在线支付";
        StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_REQUEST_ORDER_START_PAY,
            traceId, null, payInfo,
            payType, payDesc, true);
    }

    /**
     * The prefix is chosen by payType: 2 gives "voucher", 1 gives "GuUnlock", anything else gives
     * "GuOther". The suffix is the current time in milliseconds plus the callback's hash code, for
     * example 1000 plus 5 gives "1005".
     */
    private String addTraceIdForDifferentBuz(int payType, PayInfoInner payInfo, DataWithGameProcess chainData, ResultCallback callback) {
        String payTraceId = null;
        if (2 == payType) {
            long stringBuilder = System.currentTimeMillis() + callback.hashCode();
            payTraceId = PayBuzHelper.INSTANCE
                .convertPayTraceId("voucher", String.valueOf(stringBuilder));
        }
        if (1 == payType) {
            long stringBuilder = System.currentTimeMillis() + callback.hashCode();
            payTraceId = PayBuzHelper.INSTANCE
                .convertPayTraceId("GuUnlock", String.valueOf(stringBuilder));
        }
        if (payTraceId == null) {
            long stringBuilder = System.currentTimeMillis() + callback.hashCode();
            payTraceId = PayBuzHelper.INSTANCE
                .convertPayTraceId("GuOther", String.valueOf(stringBuilder));
        }

        // Without chainData, the trace starts with empty package and user-game ids.
        String pkgName = "";
        String userGameId = "";
        if (chainData != null) {
            pkgName = chainData.pkgName;
            userGameId = chainData.userGameId;
        }

        // A trace is started only when an IPayTrace service is registered. The id is returned
        // either way.
        IPayTrace payTrace = ServiceLocator.getService(IPayTrace.class);
        if (payTraceId != null && payTrace != null) {
            payTrace.startPayTrace(payTraceId, payInfo, payType, pkgName, userGameId);
        }
        PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "addTraceIdForDifferentBuz()");
        return payTraceId;
    }

    /**
     * 分享支付
     */
    @Override
    public void sharePayment(Context context, SharePaymentInfo sharePaymentInfo, AccountInfoModel account,
                             GameInfoModel game, ShareCallback callback) {
        // The callback is stored under the pay id before the share screen starts, so that screen
        // can report back through SharePayCallbackManager.
        SharePayCallbackManager.INSTANCE.addCallback(sharePaymentInfo.getPayId(), callback);
        new ActivityRouteBuilder(context, Router.buildUri("/gcsdk_pay_share_activity"))
            .putExtra("PARAM_SHARE_INFO", sharePaymentInfo)
            .putExtra("PARAM_ACCOUNT_INFO", account)
            .putExtra("PARAM_GAME_INFO", game)
            .start();
    }
}
