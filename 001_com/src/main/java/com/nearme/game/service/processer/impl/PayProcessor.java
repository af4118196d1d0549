/*
 * Handles game payment requests. It opens a pay trace, then sends the request to the PayInterface
 * method chosen by requestCode. execute starts the trace first, so payTraceId is set for every
 * later log, stat event and pay call. doPay sends 7007 to charge pay and 7027 to renew pay. For
 * other codes it checks login state and a token, refreshing the token from the server when none is
 * found. callPay chooses auto-renew signing or token pay. setGameProcessData must be called before
 * execute for the game package and user id to reach the trace and the pay calls.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.service.R;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.entity.AutoRenewPayInfoInner;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.check.LoginChecker;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPayTrace;
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper;
import com.nearme.gamecenter.sdk.framework.interactive.pay.bean.PayTraceBean;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants;
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;

import java.util.HashMap;
import java.util.UUID;

public class PayProcessor extends AbstractProcessor {
    private static final String LOG_TAG = "e";
    /**
     * One callback object is shared by every pay method. On success, result 1001 also triggers the
     * children-monitor sensor report. On failure, the pay result code and message go straight to
     * finishWithResult, bypassing the finishWithFailure override below.
     */
    ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onSuccess(int result, String msg) {
            finishSuccessWithMessage(msg);
            if (result == 1001) {
                ReportChildrenMonitorProcessor.reportSensorData();
            }
        }

        @Override
        public void onFailure(int result, String msg) {
            finishWithResult(result, msg);
        }
    };
    /**
     * This can be null when the service is not registered. startPayTrace then returns early, and
     * payTraceId stays null in every later log, event and pay call.
     */
    private final IPayTrace payTrace;
    private String payTraceId;
    /**
     * Stays null unless setGameProcessData is called. Null means no package or game user id is
     * added to the trace or the stat map.
     */
    private PayInterface.DataWithGameProcess gameProcessData = null;

    public PayProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
        payTrace = ServiceLocator.getService(IPayTrace.class);
    }

    private void startPayTrace() {
        if (payTrace == null) {
            return;
        }
        AccountInterface accountService = ServiceLocator.getService(AccountInterface.class);
        // With no account service, the uid part of the trace id is left empty.
        String accountID2 = "";
        if (accountService != null) {
            accountID2 = accountService.getGameLoginInfo().getUid();
        }
        // The trace id is built from the request sequence, a random UUID and the uid, then passed
        // through convertPayTraceId. For example, seq 12 and uid "u1" give "12<uuid>-u1" before
        // conversion.
        String customerID = request.seq + UUID.randomUUID().toString() + "-" + accountID2;
        customerID = PayBuzHelper.INSTANCE.convertPayTraceId("GuPay", customerID);

        HashMap<String, String> map = new HashMap<>();
        PayInfoInner payInfo = (PayInfoInner) MapCodec.decode(request.params);

        // 确认下支付类型
        int payType = PayBuzHelper.INSTANCE.confirmPayType(request.requestCode, payInfo);

        String pkgName = "";
        String userGameId = "";
        // The check-account and game-package keys are added to the stat map only when game process
        // data was supplied.
        if (gameProcessData != null) {
            pkgName = gameProcessData.pkgName; // 当前游戏包名
            userGameId = gameProcessData.userGameId;
            map.put("pay_check_account", userGameId);
            map.put("pay_game_package", pkgName);
        }
        // 开启支付TraceID
        payTraceId = payTrace.startPayTrace(customerID, payInfo, payType, pkgName, userGameId);
        PayTraceBean payTraceBean = payTrace.findTraceBean(payTraceId);
        PayBuzHelper.INSTANCE.printPayTraceLog(customerID, LOG_TAG, "startPayTrace() " + payTraceBean);
        // The same event is reported twice with the same map. State "0" is sent first, then state
        // "1" after the pay info JSON is added to the map.
        StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_RECEIVE_EVENT_CODE,
                payTraceId, map, payInfo, "0", null, true);
        // 再次上报，附带支付数据
        map.put("pay_info", AltInfoJsonUtil.toJson(payInfo));
        StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_RECEIVE_EVENT_CODE,
                payTraceId, map, payInfo, "1", null, true);
    }

    @Override
    public void execute() {
        // The trace starts before the params check, so even the "request.params null" failure
        // reaches sendResult with a trace id.
        startPayTrace();
        if (request.params != null) {
            doPay(request.params, request.requestCode);
        } else {
            finishWithFailure("request.params null");
        }
    }

    public void doPay(byte[] params, int requestCode) {
        PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, LOG_TAG, "processRequest() requestCode:" + requestCode);
        PayInterface pay = ServiceLocator.getService(PayInterface.class);
        // If no pay service is registered, the request fails through the finishWithFailure
        // override.
        if (pay == null) {
            finishWithFailure("pay service init failed");
            return;
        }
        final PayInfoInner payInfo = (PayInfoInner) MapCodec.decode(params);

        // Charge (7007) and renew (7027) go straight to their pay methods without any login or
        // token check.
        if (requestCode == 7007) {
            pay.doChargePay(context, payTraceId, payInfo, this.gameProcessData, this.resultCallback);
        } else if (requestCode == 7027) {
            pay.doRenewPay(context, payTraceId, payInfo, this.gameProcessData, this.resultCallback);
        } else {
            // The token check runs only when LoginChecker.needLogin() is false and the screen pay
            // type is not 1. In every other case the pay call is made directly.
            boolean canOperation = LoginChecker.needLogin();
            boolean isPayTypeGame = ScreenUtil.getPayType() == 1;
            PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, LOG_TAG, "TYPE_PAY/TYPE_AUTO_RENEW_SIGN_PAY -- canOperation:" + canOperation + ",isPayTypeGame:" + isPayTypeGame);
            if (!canOperation && !isPayTypeGame) {
                AccountInterface service = ServiceLocator.getService(AccountInterface.class);
                // If the account service is missing, payment goes ahead without a token check.
                if (service == null) {
                    callPay(pay, requestCode, context, payInfo, this.gameProcessData, this.resultCallback);
                    return;
                }
                String token = service.getGameOrSdkToken();
                // The UC token is tried only when ScreenUtil.checkUcAccount() allows it. Otherwise
                // the token stays empty and the refresh path below runs.
                if (TextUtils.isEmpty(token)) {
                    // 游戏token或sdk token为空时，按配置改用uc token
                    if (ScreenUtil.checkUcAccount()) {
                        token = service.getGameOrSdkOrUCToken();
                    }

                }
                if (!TextUtils.isEmpty(token)) {
                    PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, LOG_TAG, "hasToken");
                    callPay(pay, requestCode, context, payInfo, this.gameProcessData, this.resultCallback);
                } else {
                    // 没有登录信息，先从服务端刷新token再支付
                    StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_GAME_2_LOGIN_CODE,
                            payTraceId, null, payInfo, "0",
                            "CP支付前登录", true);
                    PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, LOG_TAG, "无登录信息, refreshToken");
                    // After a successful refresh, the normal pay path runs. A failed refresh shows
                    // a please-log-in toast and falls back to doOfflinePay rather than failing the
                    // request.
                    service.refreshTokenFromServerAndSaveSdkToken(this.context, new LoginCallback() {
                        @Override
                        public void onLoginSuccess(String smallToken) {
                            PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, LOG_TAG, "refreshTokenFromServerAndSaveSdkToken()->onLoginSuccess");
                            StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_GAME_2_LOGIN_CODE,
                                    payTraceId, null, payInfo, "1",
                                    "CP支付前登录-成功", true);
                            callPay(pay, requestCode, context, payInfo, gameProcessData, resultCallback);
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, LOG_TAG, "refreshTokenFromServerAndSaveSdkToken()->onLoginFailed");
                            ToastUtil.showToast(context, context.getResources().getString(R.string.gcsdk_user_to_login_please));
                            StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_GAME_2_LOGIN_CODE,
                                    payTraceId, null, payInfo, "2",
                                    "CP支付前登录-失败 -> " + msg, true);
                            pay.doOfflinePay(context, payTraceId, payInfo, gameProcessData, resultCallback);
                        }
                    });
                }
            } else {
                callPay(pay, requestCode, context, payInfo, this.gameProcessData, this.resultCallback);
            }
        }
    }

    private void callPay(PayInterface pay, int requestCode, Context context, PayInfoInner payInfo, PayInterface.DataWithGameProcess gameProcessData, ResultCallback resultCallback) {
        // Auto-renew signing needs both requestCode 7038 and payInfo that is really an
        // AutoRenewPayInfoInner. Anything else goes to token pay with login type 0.
        if (7038 == requestCode && payInfo instanceof AutoRenewPayInfoInner) {
            PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, LOG_TAG, "callPay_doAutoRenewPay");
            final int payType = ((AutoRenewPayInfoInner) payInfo).getSignPayType();
            // htms 版本过低时不能进行签约类型 7 的自动续费
            if (!isHtmsVersionSufficient() && isAutoRenewPayType(payType)) {
                showWarningDialog();
            } else {
                // Sign pay type 7 maps to login type 4, and any other sign type maps to 3. For
                // example, payType 7 gives 4 and payType 2 gives 3.
                int loginType = payType == 7 ? 4 : 3;
                pay.doAutoRenewPay(context, payTraceId, loginType, payInfo, gameProcessData, this.resultCallback);
            }
        } else {
            PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, LOG_TAG, "callPay_doTokenPay");
            pay.doTokenPay(context, payTraceId, 0, payInfo, gameProcessData, this.resultCallback);
        }
    }

    private void showWarningDialog() {
        // Opens the common warning activity with dialog type 1, passing along the trace id.
        com.heytap.cdo.component.router.ActivityRouteBuilder activityRouter =
                new com.heytap.cdo.component.router.ActivityRouteBuilder(context, "games://sdk/gcsdk_common_warn_activity");
        activityRouter.putValue("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putValue("common_dialog_type", 1)
                .putValue("PARAM_PAY_TRACE", payTraceId)
                .start();
    }

    private boolean isHtmsVersionSufficient() {
        // The com.heytap.htms package must report a version code of at least 1050100.
        return SdkUtil.getPackageVersionCode(context, "com.heytap.htms") >= 1050100;
    }

    @Override
    public void finishWithFailure(String msg) {
        // Every finishWithFailure call becomes onPayFailed with no toast or data. The caller sees
        // the localized pay-failed text, while msg goes only to the log and the stat report.
        onPayFailed(null, msg, null);
    }

    public void onPayFailed(String toastMsg, String msg, String data) {
        GameLogger.logDebug(LOG_TAG, msg, new Object[0]);
        // An empty toastMsg falls back to the localized pay-failed text. The raw msg is reported
        // to statistics on the next line.
        super.finishWithFailure(TextUtils.isEmpty(toastMsg) ? context.getString(R.string.gcsdk_pay_failed) : toastMsg);
        StatHelper.reportCommonData(context, new ReportParam("pay_result", data, 1010, msg), 0);
    }

    @Override
    protected void sendResult() {
        // After the base class sends the result, a receive event tagged with payTraceId is
        // reported. The tag is null when no trace was started.
        super.sendResult();
        StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_SDK_PLUGIN_RECEIVE,
                payTraceId, null, null, null, null, true);
    }

    public void setGameProcessData(PayInterface.DataWithGameProcess gameProcessData) {
        this.gameProcessData = gameProcessData;
    }

    private boolean isAutoRenewPayType(int payType) {
        return payType == 7;
    }
}
