/*
 * Drives login, logout and payment through the MSP agent and the account service found via
 * ServiceLocator, and keeps process-wide static flags for initialization and progress. login
 * passes the caller's handler to LoginHook and sends results to the hook handler, which relays
 * them. If initialization fails, the handler stays registered, and a later initMsp call replays
 * the login. The pay paths check the init flag and a persisted install-failure flag before calling
 * doPay. In plugin mode, result code 20504 sets that failure flag, so later logins and payments
 * stop early.
 */
package com.nearme.gamecenter.sdk.framework.msp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talmerel.base.inter.IMspUnionAgentInterface;
import com.nearme.gamecenter.sdk.base.IDataCallback;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.basic.GameException;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.enviroment.Environment;
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountBaseInterface;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPayTrace;
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper;
import com.nearme.gamecenter.sdk.framework.interactive.pay.bean.PayTraceBean;
import com.nearme.gamecenter.sdk.framework.params.config.MspConfigStore;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.oplus.entertraiment.sdk.account.LoginInfo;
import com.unioncommon.common.util.ContextHolder;

import java.util.HashMap;
import java.util.Map;

public class MspHelper {
    /**
     * SharedPreferences key for the persisted install-failure flag read by isMspInstallFailed and
     * set in the pay result callback.
     */
    private static final String MSP_FAILED_KEY = "6070105MspFailedKey";
    /**
     * Set by initMsp and by the retry inside login; canUseMsp and login both gate on it.
     */
    public static boolean mspInitialized = false;
    /**
     * Set when a login is handed to the account service; nothing in this class resets it.
     */
    public static boolean loginStarted = false;
    /**
     * Lets login tell the first failed init attempt from later ones: the first returns 1004, later
     * failures return 1005, and a successful init resets it.
     */
    public static boolean mspInitFailed = false;
    /**
     * Set true when an MSP pay result reaches a non-null callback, and set false when pay refuses
     * or throws.
     */
    public static boolean payInProgress = false;
    /**
     * Set true when a login is handed off; nothing in this class clears it.
     */
    public static boolean loginInProgress = false;

    public static boolean initMsp(Context context) {
        mspInitialized = ServiceLocator.getService(IMspUnionAgentInterface.class).doMspInit(context);
        if (mspInitialized) {
            // The init outcome is persisted through MspConfigStore whether it succeeded or failed.
            MspConfigStore.saveMspInitResult(context, true);
        } else {
            MspConfigStore.saveMspInitResult(context, false);
        }
        // Handlers left registered by earlier login attempts that returned early are served here
        // by rerunning login with the hook handler. addHandler ignores the hook itself, so no
        // duplicate is added.
        if (LoginHook.hasHandlers()) {
            login(context, LoginHook.getHookHandler());
        }
        return mspInitialized;
    }

    public static boolean isMspInitialized() {
        return mspInitialized;
    }

    public static int login(final Context context, Handler handler) {
        GameLogger.logDebug("MspHelper", "MspHelper login：");
        // From here on, handler is the hook handler, and the caller's handler sits in LoginHook's
        // list. That list entry stays registered even when this method returns early, so a later
        // initMsp can replay it.
        handler = hookCallbackHandler(handler);
        // The report text records which argument was null and whether the feature flag selects
        // plugin or MSP mode.
        if (context == null || handler == null) {
            StatHelper.reportFlag(context, "100150", "5009", (context == null ? "context==null" : "") + (handler == null ? "；handler==null" : "") + (SdkUtil.isFeatureEnabled() ? "；GamePluginModel" : "GameMspModel"), false);
            return 1005;
        }
        try {
            GameLogger.logError("sIsInitialed:" + mspInitialized);
            IMspUnionAgentInterface mspSdkAgentInterface = ServiceLocator.getService(IMspUnionAgentInterface.class);
            StatHelper.reportFlag(context, "100150", "5009", "sIsInitialed:" + mspInitialized, false);
            // Example: the first call whose init fails returns 1004, a second failing call returns
            // 1005, and a later call whose init succeeds clears mspInitFailed and continues.
            if (!mspInitialized) {
                mspInitialized = mspSdkAgentInterface.doMspInit(context);
                if (!mspInitialized && !mspInitFailed) {
                    mspInitFailed = true;
                    return 1004;
                } else if (!mspInitialized) {
                    return 1005;
                } else {
                    mspInitFailed = false;
                }
            }
            final Handler callbackHandler = handler;
            // A persisted failure flag stops login even when init succeeded; this class never
            // clears it.
            boolean missMsp = isMspInstallFailed();
            if (missMsp) {
                StatHelper.reportFlag(context, "100150", "5009", "MSP_FAILED_KEY:" + missMsp, false);
                GameLogger.logError("MSP_FAILED_KEY：" + missMsp);
                return 1005;
            }
            loginInProgress = true;
            loginStarted = true;
            GameLogger.logDebug("MspHelper", "拉起OMS的登录::handler = " + callbackHandler);
            ServiceLocator.getService(AccountBaseInterface.class).login(context, new IDataCallback() {

                @Override
                public void onSuccess(Object obj) {
                    // On success, what carries the login code and obj carries the user entity. The
                    // message goes to the hook handler, which relays it to the registered handlers
                    // and clears them.
                    LoginInfo loginInfo = (LoginInfo) obj;
                    Message message = new Message();
                    message.obj=loginInfo.getUserEntity();
                    message.what = loginInfo.getCode();
                    callbackHandler.sendMessage(message);
                }

                @Override
                public void onFailed(Object obj) {
                    // The exception code must be a numeric string. Otherwise Integer.parseInt
                    // throws inside the callback, outside login's try.
                    GameException exception = (GameException) obj;
                    Message message = new Message();
                    LoginInfo.UserEntity userEntity = new LoginInfo.UserEntity();
                    userEntity.setResult(Integer.parseInt(exception.getCode()));
                    userEntity.setResultMsg(exception.getMsg());
                    message.obj=userEntity;
                    message.what = Integer.parseInt(exception.getCode());
                    callbackHandler.sendMessage(message);
                }
            });
            // Returned as soon as the request is handed off; the actual outcome arrives later
            // through the handler message.
            return 1003;
        } catch (Exception e) {
            // Lookup or init exceptions map to 1005. Exceptions thrown inside the callbacks happen
            // later and are not caught here.
            return 1005;
        }
    }


    /**
     * Swaps the caller's handler for LoginHook's hook handler after registering it. If
     * registration throws, the caller's own handler is returned, so results then bypass the
     * fan-out.
     */
    private static Handler hookCallbackHandler(Handler handler) {
        try {
            GameLogger.logInfo("MspHelper", "hookCallbackHandlerIfNeed():");
            LoginHook.addHandler(handler);
            handler = LoginHook.getHookHandler();
            return handler;
        } catch (Exception e) {
            GameLogger.logInfo("MspHelper", "hookCallbackHandlerIfNeed:" + e);
        }
        return handler;
    }

    /**
     * Returns true once the logout request is handed off, and false if no context is held or if
     * setup throws. The result itself reaches the optional callback.
     */
    public static boolean logout(final LogoutCallback callback) {
        try {
            GameLogger.logDebug("MspHelper", "通过MSP退出会员登录");
            if (ContextHolder.getContext() == null) {
                return false;
            }
            StatHelper.reportFlag(ContextHolder.getContext(), "100152", "5228", "", false);
            // The ContextHolder context is only a guard and a reporting context; the logout call
            // itself gets the application context from SdkUtil.
            ServiceLocator.getService(AccountBaseInterface.class).logout(SdkUtil.getApplicationContext(), new IDataCallback() {
                @Override
                public void onSuccess(Object obj) {
                if (callback != null) {
                    // If onLogoutSuccess throws, onLogoutFailed is then called, so one callback
                    // can see both methods for a single logout.
                    try {
                        callback.onLogoutSuccess();
                    } catch (Exception e2) {
                        callback.onLogoutFailed();
                    }
                }
                }

                @Override
                public void onFailed(Object obj) {
                    if (callback != null) {
                        callback.onLogoutFailed();
                    }
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true when doPay was issued, not when payment succeeded. The payment result reaches
     * the callback asynchronously. The biz-event stages "0" to "3" in this method mark start,
     * refusal, result and exception.
     */
    public static boolean pay(PayInfoInner paramBean,
                              String traceId,
                              String extra,
                              boolean sdkDirect,
                              ResultCallback<Boolean, String> callback) {
        try {
            StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE_PAY_MSP_CODE,
                    traceId,
                    null,
                    paramBean,
                    "0",
                    "开始通过MSP发起支付",
                    true);

            PayBuzHelper.INSTANCE.printPayTraceLog(traceId, "MspHelper", "通过MSP发起支付, threadName:" + Thread.currentThread().getName() + ",threadId:" + Thread.currentThread().getId());
            IMspUnionAgentInterface mspSdkAgentInterface = ServiceLocator.getService(IMspUnionAgentInterface.class);
            //当msp被初始化过并且存在一定的条件下，需要重新尝试初始化
            if (mspSdkAgentInterface.hasMspPayInit()) {
                // A failing canUseMsp also re-runs initMsp, so this payment is refused, but a
                // later one may pass.
                if (!canUseMsp()) {
                    String value = "sIsInitialed:" + mspInitialized + "；MSP_FAILED_KEY:" + isMspInstallFailed();
                    PayBuzHelper.INSTANCE.printPayTraceLog(traceId, "MspHelper", "msp error:" + value);

                    StatHelper.reportFlag(ContextHolder.getContext(), "100150", "5011", value, true);
                    StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE_PAY_MSP_CODE,
                            traceId,
                            null,
                            paramBean,
                            "1",
                            "msp未初始化 -> " + value,
                            true);

                    payInProgress = false;
                    return false;
                }
            }

            PayBuzHelper.INSTANCE.printPayTraceLog(traceId, "MspHelper", "mspSdkAgentInterface.doPay()");

            StatHelper.reportFlag(ContextHolder.getContext(), "100152", "5321", "", false);
            // Falls back to an empty order id when no trace service or trace bean exists for
            // traceId.
            String gcOrderId = "";
            IPayTrace payTrace = ServiceLocator.getService(IPayTrace.class);
            if (payTrace != null) {
                PayTraceBean payTraceBean = payTrace.findTraceBean(traceId);
                if (payTraceBean != null) {
                    gcOrderId = payTraceBean.getGCOrderId();
                }
            }

            // The lambda runs when MSP answers. The callback receives the result whatever the code
            // is, and reporting happens after it.
            mspSdkAgentInterface.doPay(traceId, extra, sdkDirect, gcOrderId, (code, result) -> {
                PayBuzHelper.INSTANCE.printPayTraceLog(traceId, "MspHelper", "通过MSP发起支付返回结果::response result = " + result + "threadName:" + Thread.currentThread().getName() + ",threadId:" + Thread.currentThread().getId());

                if (callback != null) {
                    payInProgress = true;
                    callback.onSuccess(result);
                }

                if (Environment.INSTANCE.isPlugin()) {
                    PayBuzHelper.INSTANCE.printPayTraceLog(traceId, "MspHelper", "通过MSP发起支付返回结果::response code = " + code);
                    // Only in plugin mode does this code persist the failure flag. From then on,
                    // isMspInstallFailed is true, login returns 1005, and canUseMsp refuses.
                    if (code == 20504) {
                        SharedPrefsHelper.getInstance().putBoolean(MSP_FAILED_KEY, true, false);
                    }
                }

                Map<String, String> pageParams = new HashMap<>();
                pageParams.put("pay_traceId", traceId);
                StatHelper.reportWithSub(ContextHolder.getContext(), "100153", "5320", String.valueOf(code), true, extra, pageParams, true);

                Map<String, String> map = new HashMap<>();
                map.put("msp_code", String.valueOf(code));
                map.put("response_result", String.valueOf(result));
                StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE_PAY_MSP_CODE,
                        traceId,
                        map,
                        paramBean,
                        "2",
                        "msp支付接口调用结果:msp_code = " + code + " -> response result = " + result,
                        true);
            });
        } catch (Throwable e) {
            StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE_PAY_MSP_CODE,
                    traceId,
                    null,
                    paramBean,
                    "3",
                    "msp支付抛异常，error = " + e,
                    true);
            PayBuzHelper.INSTANCE.printPayTraceErrorLog(traceId, "MspHelper", "msp支付抛异常, " + e.getMessage());
            payInProgress = false;
            return false;
        }
        return true;
    }

    /**
     * Same gate and doPay call as pay, but sdkDirect is always true, and payReq is passed in the
     * extra slot. It sends no statistics and leaves payInProgress untouched.
     */
    public static boolean payForPC(String traceId, String gcOrderId, String payReq, final ResultCallback<Boolean, String> callback) {
        try {
            IMspUnionAgentInterface mspSdkAgentInterface = ServiceLocator.getService(IMspUnionAgentInterface.class);
            //当msp被初始化过并且存在一定的条件下，需要重新尝试初始化
            if (mspSdkAgentInterface.hasMspPayInit()) {
                if (!canUseMsp()) {
                    return false;
                }
            }
            mspSdkAgentInterface.doPay(traceId, payReq, true, gcOrderId, (code, result) -> {
                if (callback != null) {
                    callback.onSuccess(result);
                }
                GameLogger.logDebug("MspHelper", new Object[]{"payForPC() code:" + code + ",result:" + result});
            });
        } catch (Exception e) {
            GameLogger.logDebug("MspHelper", new Object[]{"payForPC() error"});
            return false;
        }
        return true;
    }

    /**
     * Fails when MSP is not initialized or the persisted failure flag is set. On failure it calls
     * initMsp and still returns false, even if that init succeeds. Example: with mspInitialized
     * false and the flag false, initMsp runs and false is returned. Re-init never clears the
     * persisted flag, so once it is set, this keeps returning false.
     */
    private static boolean canUseMsp() {
        boolean missMsp = isMspInstallFailed();
        boolean mspInited = MspHelper.isMspInitialized();
        String value = "mspInitialed:" + mspInited + ",isMspInstallFailed:" + missMsp;
        boolean failed = !mspInited || missMsp;
        GameLogger.logDebug("MspHelper", new Object[]{"canMspUse() " + !failed + "," + value});
        if (failed) {
            initMsp(ContextHolder.getContext());
            return false;
        } else {
            return true;
        }

    }

    private static boolean isMspInstallFailed() {
        // Missing preference reads as false, so a fresh install is treated as not failed.
        return SharedPrefsHelper.getInstance().getBoolean(MSP_FAILED_KEY, false, false);
    }


    public interface LogoutCallback {
        void onLogoutSuccess();
        void onLogoutFailed();
    }

    public static void setCurrentActivity(BaseActivity activity) {
        IMspUnionAgentInterface mspUnionAgentInterface = ServiceLocator.getService(IMspUnionAgentInterface.class);
        // With no agent registered, the activity is silently not passed on.
        if (mspUnionAgentInterface == null) return;
        mspUnionAgentInterface.setCurrentActivity2Msp(activity);
    }
}
