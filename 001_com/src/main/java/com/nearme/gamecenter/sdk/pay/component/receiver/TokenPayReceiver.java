/*
 * Receives the payment service's result broadcast for one order, records it in pay tracing and
 * statistics, and turns it into a callback to the game. onReceive parses the response and logs it
 * to the trace service and several stats reports. It reports the result to the server and checks
 * that the returned order id matches gcOrderId. It then routes the result by action, through
 * handlePayResult and deliverPayResult, to notifyPayResult, where the stored payCallback gets
 * onSuccess or onFailed. Each handled broadcast ends by unregistering the receiver and finishing
 * the hosting BasePayActivity 500 ms later. A failed result from the "unionpay_wx" channel is not
 * delivered at once: it is wrapped in a PayResultRunnable and handed to BasePayActivity, keyed by
 * order id.
 */
package com.nearme.gamecenter.sdk.pay.component.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.entity.AutoRenewPayInfoInner;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.event.EventDispatcher;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPay;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPayTrace;
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants;
import com.nearme.gamecenter.sdk.framework.staticstics.network.PayStatsHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.pay.R;
import com.nearme.gamecenter.sdk.pay.bean.GamePayResponse;
import com.nearme.gamecenter.sdk.pay.component.activity.BasePayActivity;
import com.nearme.gamecenter.sdk.pay.component.patch.cprepeat.CheckOrderData;
import com.nearme.gamecenter.sdk.pay.component.patch.cprepeat.RepeatOrderChecker;
import com.nearme.gamecenter.sdk.pay.optimization.PayHighSuccessRateOptimizer;
import com.nearme.gamecenter.sdk.pay.request.PayResultRequest;
import com.nearme.gamecenter.sdk.pay.helper.PayHelper;
import com.nearme.plugin.framework.receiver.PluginBroadcastReceiver;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.syterex.network.internal.NetWorkError;

import java.util.HashMap;

import org.json.JSONObject;

public class TokenPayReceiver extends PluginBroadcastReceiver {

    /**
     * Tag used for every trace log and GameLogger line written by this receiver.
     */
    private final String logTag = "TokenPayReceiver";

    /**
     * Trace id passed to every trace-service call and stats event; buildCheckOrderData uses its
     * own local trace id from IPay instead.
     */
    private String traceId;
    private PayInfoInner payInfo;
    /**
     * Forwarded to PayHelper.getType, to the common-data reports, and recorded as "pay_type" in
     * the report map.
     */
    private int payType;
    private Context context;
    /**
     * Order id this receiver expects; a broadcast whose response carries any other order id is
     * treated as a failure.
     */
    private String gcOrderId;
    /**
     * The value 7007 selects the charge-success message and reports "0" instead of "1" in the
     * success event.
     */
    private int channelType;
    private int sourceType;
    private RepeatOrderChecker repeatChecker;
    /**
     * Only set in onReceive after the payInfo null check, so it stays null until a broadcast with
     * non-null payInfo arrives; while null, results are reported as PAY_RESULT_SEND_CALLBACK_EVENT
     * with "-1" instead of being delivered.
     */
    private ResultCallback payCallback;

    public TokenPayReceiver(Context context, PayInfoInner payInfo,
                            String traceId, int payType, String gcOrderId,
                            int channelType, int sourceType,
                            RepeatOrderChecker repeatChecker) {
        this.traceId = traceId;
        this.payInfo = payInfo;
        this.payType = payType;
        this.context = context;
        this.gcOrderId = gcOrderId;
        this.channelType = channelType;
        this.sourceType = sourceType;
        this.repeatChecker = repeatChecker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 支付服务回传的消息
        String action = intent.getAction();
        // The "response" extra may be absent; the parsed payResponse can then be null, and each
        // later step checks for that.
        String payResponseContent = intent.getStringExtra("response");
        GamePayResponse payResponse = GamePayResponse.parse(payResponseContent);
        String msg = "onReceive() action:" + action + "gcOrderId:" + gcOrderId + ",payResponse:" + payResponseContent;
        PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, msg);

        //Update payResult info.
        updatePayTrace(payResponse);

        HashMap<String, String> resultMap = new HashMap<>();
        // The map is filled once here and shared by every later stats event, and the result
        // branches add more keys to it.
        fillReportMap(payResponseContent, payResponse, resultMap);

        StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_EVENT_CODE_START, traceId, resultMap, payInfo, null, null, true);
        // 关闭广播
        if (payInfo == null) {
            context.unregisterReceiver(this);
            //关闭当前的activity
            scheduleFinish();
            return;
        }
        // The game's callback is looked up by the order id from payInfo, not by the order id in
        // the response.
        payCallback = BasePayActivity.getPayCallback(payInfo.getOrder());
        reportDirectResult(payResponse, resultMap);
        reportPayStatistics(payResponse);

        // Only a parsed response is reported to the server; the request carries the response's
        // order id and error code, and the trace id as the TRACE_ID header.
        if (payResponse != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("TRACE_ID", traceId);
            GcSdkNetBizManager.getInstance().sendBodyRequestWithHeaders(new PayResultRequest(payResponse.mOder,
                            payResponse.mErrorCode + ""),
                    new NetCallback() {
                        // The server's reply is only logged; neither success nor failure changes
                        // how the result is delivered to the game.
                        @Override
                        public void onResponse(Object result) {
                            ResultDto dto = (ResultDto) result;
                            logResponse(dto);
                        }

                        private void logResponse(ResultDto resultDto) {
                            PayBuzHelper.INSTANCE.printPayTraceLog(traceId, logTag, resultDto == null ?
                                    "onResponse：上报支付结果失败：resultDto==null" : resultDto.toString());
                        }

                        @Override
                        public void onErrorResponse(NetWorkError netWorkError) {
                            PayBuzHelper.INSTANCE.printPayTraceLog(traceId, logTag, netWorkError == null ?
                                    "onErrorResponse：上报支付结果失败：netWorkError==null" :
                                    (netWorkError.getErrorCode() + "_" + netWorkError));
                        }
                    }, params, null);

            // Also fails when both ids differ because one is null; TextUtils.equals treats two
            // nulls as equal.
            if (TextUtils.equals(gcOrderId, payResponse.mOder)) {
                if ("nearme.pay.response".equals(action)) {
                    // True when ScreenUtil reports no support or a version code below 210; only
                    // then does the receiver open the deep link itself.
                    boolean isDisableJumpDeepLink = !ScreenUtil.isSupported()
                            || ScreenUtil.getVersionCode() < 210;
                    if (isDisableJumpDeepLink) {
                        jumpToDeepLink(payResponse.deepLink);
                    }
                    resultMap.put("pay_result_code", String.valueOf(payResponse.mErrorCode));
                    resultMap.put("pay_gc_order_id", payResponse.mOder);
                    StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_EVENT_RECEIVE, traceId, resultMap, payInfo, null,
                            payResponse.mErrorCode + "->" + payResponse.mRawMsg, true);
                    // The deep-link flag is passed as the paySuccess argument; in deliverPayResult
                    // it decides whether the success toast shows the success string or the order
                    // id.
                    handlePayResult(this.context, isDisableJumpDeepLink, payResponse, resultMap);
                } else if ("nearme.plugin.aciton.notify.cp_sms_pay".equals(action)) {
                    PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, "PayConstants.PAY_NOTIFY_CP_SMS_RECEIVER_ACTION case");
                    StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_EVENT_RECEIVE_CP_SMS, traceId, resultMap, payInfo, null, null, true);
                    // The SMS action is delivered as state code 10501050 with the SMS string as
                    // both message and detail, and the game receives it through onFailed.
                    notifyPayResult(10501050, this.context.getString(R.string.gcsdk_pay_sms),
                            this.context.getString(R.string.gcsdk_pay_sms), payResponse.mOder);
                } else {
                    // Any other action only gets a failure event; no callback is made, but the
                    // receiver is still unregistered below.
                    StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_EVENT_RECEIVE_PAY_FAIL, traceId, resultMap, payInfo, "1", "action:" + action, true);
                }
            } else {
                PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, "收银台返回的订单号不一致或为空");
                ToastUtil.showToastSafely(this.context, this.context.getString(R.string.gcsdk_pay_failed), Toast.LENGTH_SHORT);
                StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_EVENT_RECEIVE_PAY_FAIL, traceId, resultMap, payInfo, "2", "订单号不一致！", true);
                // The detail joins both ids with "-", e.g. "A-B" when the expected order is "A"
                // and the response carries "B".
                notifyPayResult(1010, this.context.getString(R.string.gcsdk_pay_failed), "msg->order is inconsistent."
                        , gcOrderId + "-" + payResponse.mOder);
            }
        } else {
            PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, "onReceive payResponse is null.");
            ToastUtil.showToastSafely(this.context, this.context.getString(R.string.gcsdk_pay_failed), Toast.LENGTH_SHORT);
            StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_EVENT_RECEIVE_PAY_FAIL, traceId, resultMap, payInfo, "1",
                    "payResponse is null", true);
            notifyPayResult(1010, this.context.getString(R.string.gcsdk_pay_failed),
                    "msg->payResponse is null.", "orderId is null");
        }
        // Reached after every branch except the payInfo == null early return, so each handled
        // broadcast unregisters this receiver once.
        context.unregisterReceiver(this);

        //关闭当前的activity
        scheduleFinish();
    }

    /**
     * Finishing is posted to the main thread 500 ms later rather than done at once, after the
     * callback and toasts have been issued.
     */
    private void scheduleFinish() {
        TokenPayReceiver tokenPayReceiver = this;
        new MainThreadHandler().postDelayed(() -> {
            tokenPayReceiver.finishActivity();
        }, 500);
    }

    /**
     * Only a BasePayActivity context is finished; any other context type is left alone.
     */
    private void finishActivity() {
        if (context instanceof BasePayActivity) {
            ((BasePayActivity) context).finish();
        }
    }

    private void reportDirectResult(GamePayResponse payResponse, HashMap<String, String> resultMap) {
        // The message is "code->raw message", e.g. "1004->cancel", or a fixed text when the
        // response could not be parsed.
        String directMsg = payResponse != null ? (payResponse.mErrorCode + "->" + payResponse.mRawMsg) : "payResponse is null";
        StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_EVENT_CODE_DIRECT_DATA_REPORT, traceId, resultMap, payInfo, null, directMsg, true);
    }

    /**
     * Success is recorded only when the response exists, its order id equals gcOrderId, and its
     * error code is 1001. Each failing case records its own reason, e.g. gcOrderId "A" against
     * response order "B" puts both ids in the reason.
     */
    private void reportPayStatistics(GamePayResponse payResponse) {
        if (payResponse == null) {
            PayStatsHelper.statPayResult(context, gcOrderId, false, "payResponse is null");
            return;
        }

        if (!TextUtils.equals(gcOrderId, payResponse.mOder)) {
            String srcOrder = gcOrderId;
            String finalOrder = payResponse.mOder;
            PayStatsHelper.statPayResult(context, gcOrderId, false,
                    "gcOrderId与支付订单不一致,gcOrderId:" + srcOrder + ",payResponse.mOder:" + finalOrder);
            return;
        }

        String allReason = payResponse.mErrorCode + "->" + payResponse.mRawMsg;
        Boolean success = payResponse.mErrorCode == 1001;
        PayStatsHelper.statPayResult(context, gcOrderId, success, allReason);
    }

    /**
     * Called only for the "nearme.pay.response" action with a matching order id.
     */
    private void handlePayResult(Context context, boolean paySuccess,
                                 GamePayResponse payResponse,
                                 HashMap<String, String> resultMap) {
        boolean isWxPayChannel = TextUtils.equals("unionpay_wx", payResponse.mPayChannel);
        // A failed or cancelled result from the "unionpay_wx" channel is parked in BasePayActivity
        // under its order id as a runnable; it reaches the game only when that activity runs it.
        // Successful results, and results from any other channel, are delivered at once.
        if (isWxPayChannel && 1001 != payResponse.mErrorCode) {
            PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, "isWxPayChannel case");
            //来自微信且未支付成功的结果，按订单号交给 BasePayActivity 稍后处理
            PayResultRunnable publicityCheckRunnable = new PayResultRunnable(context, paySuccess, payResponse, resultMap,
                    channelType, payType, payInfo);
            BasePayActivity.putTokenReceiver(payResponse.mOder, publicityCheckRunnable);
        } else {
            //来自非微信或者当前为支付成功的结果，直接正常触发回调
            deliverPayResult(context, paySuccess, payResponse, resultMap,
                    channelType, payType, payInfo);
        }
    }

    /**
     * On error code 1001 the order is saved with the repeat-order checker, the game is told of
     * success, an event is dispatched, the red-dot query starts and the trace ends. Any other code
     * goes through PayHighSuccessRateOptimizer, which later calls notifyCancelResult or
     * notifyFailResult.
     */
    private void deliverPayResult(final Context context, boolean paySuccess, final GamePayResponse payResponse,
                                  HashMap<String, String> resultMap, int channelType, int payType, PayInfoInner payInfo) {
        if (1001 == payResponse.mErrorCode) {
            String successMsg;
            // Saved before the callback, so the repeat-order checker has the order even when no
            // callback is registered.
            repeatChecker.saveCheckOrder(buildCheckOrderData());
            if (7007 == channelType) {//充值
                successMsg = context.getString(R.string.gcsdk_charge_success);
                PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, null);
                ToastUtil.showToast(context, successMsg);
                if (null != payCallback) {
                    updateSdkResponseTrace(String.valueOf(1001), successMsg);
                    payCallback.onSuccess(1001, successMsg);
                } else {
                    StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_SEND_CALLBACK_EVENT, traceId, resultMap, payInfo, "-1", successMsg, true);
                }
            } else {//支付
                // For example, paySuccess false with order "A" shows the toast "A" instead of the
                // success string.
                successMsg = paySuccess ? context.getString(R.string.gcsdk_pay_success) : payResponse.mOder;
                PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, successMsg);
                ToastUtil.showToast(context, successMsg);
                if (null != payCallback) {
                    updateSdkResponseTrace(String.valueOf(1001), successMsg);
                    payCallback.onSuccess(1001, successMsg);
                } else {
                    StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_SEND_CALLBACK_EVENT, traceId, resultMap, payInfo, "-1", successMsg, true);
                }
                // Auto-renew orders with sign pay type 6 or 7 dispatch
                // "real_pay_success_auto_renew"; every other sign pay type, and every plain order,
                // dispatches "real_pay_success".
                if (payInfo instanceof AutoRenewPayInfoInner) {
                    int signPayType = ((AutoRenewPayInfoInner) payInfo).getSignPayType();
                    if (signPayType == 7 || signPayType == 6) {
                        PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, "handlePayResult REAL_PAY_SUCCESS_AUTO_RENEW");
                        EventDispatcher.getInstance().dispatch("real_pay_success_auto_renew");
                    } else {
                        PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, "handlePayResult AutoRenewPayError REAL_PAY_SUCCESS");
                        EventDispatcher.getInstance().dispatch("real_pay_success");
                    }
                } else {
                    PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, "handlePayResult REAL_PAY_SUCCESS");
                    EventDispatcher.getInstance().dispatch("real_pay_success");
                }
            }
            StatHelper.reportCommonData(context, new ReportParam("pay_result", payResponse.mOder, 1001, successMsg), payType);
            StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_EVENT_RECEIVE_PAY_SUCCESS, traceId, resultMap, payInfo, 7007 == channelType ? "0" : "1", successMsg, true);
            // 检测红点
            RedDotManager.getInstance().startQueryTask();
            // Only the success path ends the trace here; failure paths end it in notifyPayResult
            // after the optimizer reports back.
            endPayTrace();
        } else {
            String failMsg;
            // Error code 1004 is treated as a user cancel and passed on as code 1004; every other
            // non-1001 code becomes a failure passed on as 1010.
            if (1004 == payResponse.mErrorCode) {
                PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, "支付" + "响应-" + "支付取消");
                failMsg = context.getString(R.string.gcsdk_pay_cancel);
                StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_EVENT_RECEIVE_PAY_CANCEL, traceId, resultMap, payInfo, "0", failMsg + "->" + payResponse.mRawMsg, true);
                // The optimizer decides the final code and message and passes them to the lambda;
                // the lambda records them as the SDK response and then notifies the game.
                PayHighSuccessRateOptimizer.INSTANCE.handlePayResult(traceId, gcOrderId, 1004, failMsg, paySuccess,
                        (code, msg) -> this.notifyCancelResult(payResponse, code, msg));
            } else {
                PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, "支付响应-支付失败, payResponse:" + payResponse);
                failMsg = this.context.getString(R.string.gcsdk_pay_failed);
                StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_EVENT_RECEIVE_PAY_FAIL, traceId, resultMap, payInfo, "0", failMsg + "->" + payResponse.mRawMsg, true);
                PayHighSuccessRateOptimizer.INSTANCE.handlePayResult(traceId, gcOrderId, 1010, failMsg, paySuccess,
                        (code, msg) -> this.notifyFailResult(payResponse, code, msg));
            }
        }
    }

    /**
     * The detail string is the response's error code followed directly by its message, with no
     * separator.
     */
    private void notifyCancelResult(GamePayResponse payResponse, Integer code, String msg) {
        updateSdkResponseTrace(String.valueOf(code), msg);
        this.notifyPayResult(code, msg, payResponse.mErrorCode + payResponse.mMsg, payResponse.mOder);
    }

    private void notifyFailResult(GamePayResponse payResponse, Integer code, String msg) {
        updateSdkResponseTrace(String.valueOf(code), msg);
        this.notifyPayResult(code, msg, payResponse.mErrorCode + payResponse.mMsg, payResponse.mOder);
    }

    /**
     * Builds the record the repeat-order checker stores for this order. Its trace id comes from
     * the IPay service rather than from this receiver's field. Account info is "altId#uid" with
     * nulls replaced by empty strings, e.g. a null alt id and uid "123" give "#123".
     */
    private CheckOrderData buildCheckOrderData() {
        String traceId = ServiceLocator.getService(IPay.class).getPayTraceId();
        AccountInterface actService = ServiceLocator.getService(AccountInterface.class);

        String altId = actService.getAltInfo().getAltid();
        altId = altId == null ? "" : altId;
        String uid = actService.getGameLoginInfo().getUid();
        uid = uid == null ? "" : uid;

        String accountInfo = new StringBuilder(altId).append("#").append(uid).toString();

        return new CheckOrderData(payInfo.getOrder(), traceId, payInfo.getProductName(), accountInfo, "default", System.currentTimeMillis());
    }

    private void jumpToDeepLink(String deepLink) {
        try {
            if (ServiceLocator.canHandleDeepLink(deepLink)) {
                if (deepLink.startsWith("games://sdk/home/")) {
                    deepLink = "games://sdk/home?tab=" + deepLink;
                }
                ServiceLocator.openDeepLink(context, deepLink);
            } else {
                GameLogger.d(logTag, "支付成功回调的跳转失败", new Object[]{deepLink});
            }
        } catch (Exception e) {
            GameLogger.e(logTag, e);
        }
    }

    /**
     * 对外回调
     */
    public void notifyPayResult(int stateCode, String msg, String stateDetail, String orderId) {
        // The common-data report is sent whether or not a callback exists, with the detail
        // prefixed by "id->5302; msg->".
        StatHelper.reportCommonData(context, new ReportParam("pay_result", orderId, stateCode, "id->5302; msg->" + stateDetail), payType);
        if (null != payCallback) {
            // Only state code 1001 counts as success; every other code, including the SMS code,
            // goes to onFailed.
            if (stateCode == 1001) {
                payCallback.onSuccess(stateCode, msg);
            } else {
                payCallback.onFailed(stateCode, msg);
            }
        } else {
            HashMap<String, String> resultMap = new HashMap<>();
            resultMap.put("pay_result_code", String.valueOf(stateCode));
            resultMap.put("pay_gc_order_id", orderId);
            StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_SEND_CALLBACK_EVENT, traceId, resultMap, payInfo, "-1", msg, true);
        }
        // Every call ends the pay trace, so this is the last trace step for each non-success path.
        endPayTrace();
    }

    /**
     * Builds the shared report map from the raw JSON and the parsed response. A non-empty
     * "prePayToken" marks the order as pre-paid; an absent token gives an empty string and
     * "false". If parsing throws, for example on null or malformed content, the error is logged
     * and the map keeps only the entries put before the failure.
     */
    private void fillReportMap(String payResponseContent, GamePayResponse payResponse, HashMap<String, String> resultMap) {
        try {
            JSONObject jsonObject = new JSONObject(payResponseContent);
            String prePayToken = jsonObject.optString("prePayToken");
            boolean isPrePayOrder = !TextUtils.isEmpty(prePayToken);
            int mType = PayHelper.INSTANCE.getType(sourceType, payInfo, channelType, payType);
            resultMap.put("pay_type", String.valueOf(payType));
            resultMap.put("mType", String.valueOf(mType));
            resultMap.put("preToken", prePayToken);
            resultMap.put("pay_pre_order", String.valueOf(isPrePayOrder));
            if (payResponse != null) {
                resultMap.put("pay_result_code", String.valueOf(payResponse.mErrorCode));
                // String.valueOf turns a null channel or raw message into the text "null" rather
                // than leaving the entry null.
                resultMap.put("pay_result_channel", String.valueOf(payResponse.mPayChannel));
                resultMap.put("pay_result_msg", String.valueOf(payResponse.mRawMsg));
                resultMap.put("pay_gc_order_id", payResponse.mOder);
            } else {
                resultMap.put("pay_result_msg", "payResponse is null");
            }
            PayBuzHelper.INSTANCE.printPayTraceLog(this.traceId, logTag, "fillReportMap() map:" + resultMap);
        } catch (Throwable e) {
            GameLogger.e(logTag, e.getMessage(), new Object[0]);
        }
    }

    private void updatePayTrace(GamePayResponse payResponse) {
        if (payResponse == null) {
            return;
        }

        // Each trace helper looks up IPayTrace on every call and skips silently when the service
        // is not registered.
        IPayTrace payService = ServiceLocator.getService(IPayTrace.class);
        if (payService != null) {
            payService.updatePayResult(traceId, String.valueOf(payResponse.mErrorCode), payResponse.mRawMsg, payResponse.mPayChannel);
        }
    }

    private void updateSdkResponseTrace(String code, String msg) {
        IPayTrace payService = ServiceLocator.getService(IPayTrace.class);
        if (payService != null) {
            payService.updateSDKResponse(this.traceId, code, msg);
        }
    }

    private void endPayTrace() {
        IPayTrace payService = ServiceLocator.getService(IPayTrace.class);
        if (payService != null) {
            payService.endPayTrace(traceId);
        }
    }

    /**
     * Holds everything deliverPayResult needs for a deferred result. As an inner class it still
     * uses the enclosing receiver's repeat checker, callback and trace id when it runs.
     */
    public class PayResultRunnable implements Runnable {

        private final Context context;
        private final boolean paySuccess;
        private final GamePayResponse response;
        private final HashMap<String, String> resultMap;
        private final int channelType;
        private final int payType;
        private final PayInfoInner payInfo;

        public PayResultRunnable(Context context, boolean paySuccess,
                                 GamePayResponse response, HashMap<String, String> resultMap,
                                 int channelType, int payType, PayInfoInner payInfo) {
            this.context = context;
            this.paySuccess = paySuccess;
            this.response = response;
            this.resultMap = resultMap;
            this.channelType = channelType;
            this.payType = payType;
            this.payInfo = payInfo;
        }

        @Override
        public void run() {
            // Runs the same delivery path as an immediate result, using the values captured when
            // the broadcast was received.
            deliverPayResult(context, paySuccess, response, resultMap, channelType, payType, payInfo);
        }

        /**
         * Exposes the parked response, so code holding the runnable can read the order and result
         * it belongs to.
         */
        public GamePayResponse getResponse() {
            return response;
        }
    }
}
