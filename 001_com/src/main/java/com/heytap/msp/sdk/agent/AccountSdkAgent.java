/*
 * Connects the account service to the SDK's agent framework. Each call arrives as a named method
 * on a Request. executeLocal passes it to AccountOperation. executeRemote decides per method
 * whether to forward it to the base agent, answer directly when the companion app is not
 * installed, or hand it to a worker thread. getRemoteBizRequest marks query methods as silent, and
 * shouldUseApp adds a brand-specific rule. A static hook, registered by every constructor, watches
 * successful token responses and refreshes the ssoid held by BaseSdkAgent, throttled through
 * LAST_GET_TIME and MIN_GET_TIME.
 */
package com.heytap.msp.sdk.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.msp.account.AccountOperation;
import com.heytap.msp.account.BizSupportUtil;
import com.heytap.msp.bean.BizRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.account.AccountConfig;
import com.heytap.msp.sdk.base.AbstractSdkAgent;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.HookCallback;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import o_com.heytap.usercenter.accountsdk.model.AccountEntity;

public class AccountSdkAgent extends AbstractSdkAgent {
    private static final String TAG = "AccountSdkAgent";
    private Context mContext;
    /**
     * Time in milliseconds when the last ssoid refresh finished. It starts at 0, so the first
     * successful token response always schedules a refresh.
     */
    public static long LAST_GET_TIME = 0;
    /**
     * Minimum gap in milliseconds between ssoid refreshes; 10000 is ten seconds.
     */
    public static int MIN_GET_TIME = 10000;

    // After a successful token request, refresh the cached ssoid at most once per MIN_GET_TIME
    private static HookCallback<BizResponse> myInternalCallback = (request, response) -> {
        // The request, its BizRequest and the response must all be non-null, otherwise the hook
        // does nothing.
        if (request != null && request.getBizRequest() != null && response != null) {
            try {
                String methodName = request.getBizRequest().getMethodName();
                // Only these three token method names trigger a refresh; every other response
                // passes through untouched.
                if ("reqToken".equals(methodName) || "accountReqToken".equals(methodName) || "getToken".equals(methodName)) {
                    if (response.getCode() == 0) {
                        MspLog.d(AccountSdkAgent.TAG, "hk REQ_TOKEN callback suc");
                        // Math.abs keeps the gap positive if the clock moved backwards. Example:
                        // LAST_GET_TIME 100000 and now 105000 gives 5000, which is not above
                        // 10000, so no refresh runs; at 111000 the gap of 11000 passes.
                        if (Math.abs(System.currentTimeMillis() - AccountSdkAgent.LAST_GET_TIME) > AccountSdkAgent.MIN_GET_TIME) {
                            // The entity lookup runs on the work executor, so the thread
                            // delivering the callback is not blocked by
                            // AccountSdk.getAccountEntity.
                            BackgroundExecutor.getWorkExecutor().execute(() -> {
                                String str = "";
                                try {
                                    AccountEntity accountEntity = AccountSdk.getAccountEntity();
                                    if (accountEntity != null) {
                                        String ssoid = accountEntity.ssoid;
                                        // Stores the ssoid on the shared agent. When the entity is
                                        // null, the stored id is left as it was and an empty id is
                                        // logged.
                                        BaseSdkAgent.getInstance().setSsoId(ssoid);
                                        str = ssoid;
                                    }
                                    MspLog.d(AccountSdkAgent.TAG, "hk REQ_TOKEN id=" + str);
                                } catch (Exception e) {
                                    MspLog.w(AccountSdkAgent.TAG, "hk REQ_TOKEN Error");
                                }
                                // Written after the lookup whether it found an entity, found none
                                // or threw, so the throttle window counts from when the lookup
                                // finished, not from when it was scheduled.
                                AccountSdkAgent.LAST_GET_TIME = System.currentTimeMillis();
                            });
                        }
                    } else {
                        MspLog.d(AccountSdkAgent.TAG, "hk REQ_TOKEN callback fail, " + response.getMessage());
                    }
                }
            } catch (Exception e) {
                MspLog.w(TAG, e);
            }
        }
    };

    /**
     * Takes its context from the shared BaseSdkAgent.
     */
    public AccountSdkAgent() {
        this(BaseSdkAgent.getInstance().getContext());
    }

    public AccountSdkAgent(Context context) {
        // A null argument is replaced by the shared agent's context, which may itself be null; the
        // reqLogout branch repeats this lookup before broadcasting.
        this.mContext = context == null ? BaseSdkAgent.getInstance().getContext() : context;
        // The same static hook instance is handed to putHookCallbackCache each time an agent is
        // constructed.
        BaseSdkAgent.getInstance().putHookCallbackCache(myInternalCallback);
    }

    public int getAppMinCode() {
        return 1050000;
    }

    public String getAppMinVersion() {
        return "1.5.0";
    }

    @Override 
    protected String getBizNo() {
        return "1000002";
    }

    public int getModuleMinCode() {
        return 1;
    }

    @Override 
    public String getModuleMinVersion() {
        return "1.0.1";
    }

    @Override 
    public String getOriginAppPackage() {
        // Looks up the package only while the inherited originAppPackageName is null or empty,
        // then reuses the stored value on later calls.
        if (TextUtils.isEmpty(originAppPackageName)) {
            MspLog.d(TAG, "get originAppPackageName");
            originAppPackageName = BizSupportUtil.getSupportUcPackageName(this.mContext);
        }
        MspLog.d(TAG, "origin app package:" + originAppPackageName);
        return originAppPackageName;
    }

    @Override 
    protected String getSdkVersion() {
        return "2.2.0";
    }

    @Override 
    protected int getSdkVersionCode() {
        return 201010;
    }

    /**
     * Returns the given context if it is an Activity. Otherwise it returns the top activity
     * tracked by BaseSdkAgent, and otherwise the given context, which may be null or a
     * non-Activity.
     */
    private Context getContext(Context context) {
        if (context instanceof Activity) {
            return context;
        }
        Activity topActivity = BaseSdkAgent.getInstance().getTopActivity();
        return topActivity != null ? topActivity : context;
    }

    @Override 
    protected <T extends Response> void executeLocal(Request request, String methodName, Class<T> responseType) {
        switch (methodName) {
            case "getAccountEntity":
                AccountOperation.getAccountEntity(this.mContext, request);
                return;
            case "reqSignInAccount":
                AccountOperation.reqSignInAccount(this.mContext, request);
                return;
            case "getAccountInfo":
                AccountOperation.getAccountInfo(this.mContext, request);
                return;
            case "getSignIn":
                AccountOperation.getSignInAccount(this.mContext, request);
                return;
            case "getAccountResult":
                AccountOperation.getAccountResult(this.mContext, request);
                return;
            case "isSupportAccountCountry":
                AccountOperation.isSupportAccountCountry(this.mContext, request);
                return;
            // Re-sign-in, account settings, logout and reqToken pass getContext(mContext) so an
            // Activity is used when one is available; the other cases pass mContext unchanged.
            case "reqReSignIn":
                AccountOperation.refreshTokenEntity(getContext(this.mContext), request);
                return;
            case "accountReqReSignIn":
                AccountOperation.reSignin(getContext(this.mContext), request);
                return;
            case "isLogin":
                AccountOperation.isLogin(this.mContext, request);
                return;
            case "reqAccountCountry":
                AccountOperation.getAccountCountry(this.mContext, request);
                return;
            case "accountReqToken":
                AccountOperation.requestToken(this.mContext, request);
                return;
            case "startAccountSettingActivity":
                AccountOperation.startAccountSettings(getContext(this.mContext), request);
                return;
            case "reqLogout":
                AccountOperation.logout(getContext(this.mContext), request);
                return;
            case "getToken":
                AccountOperation.getToken(this.mContext, request);
                return;
            // reqToken maps to AccountOperation.login, while accountReqToken maps to requestToken.
            case "reqToken":
                AccountOperation.login(getContext(this.mContext), request);
                return;
            case "getUserName":
                AccountOperation.getUserName(this.mContext, request);
                return;
            default:
                return;
        }
    }

    @Override 
    protected <T extends Response> void executeRemote(Request request, Class<T> responseType) {
        String methodName = request.getBizRequest().getMethodName();
        switch (methodName) {
            // These five names break out of the switch and always reach the final
            // super.executeRemote, with no install check.
            case "reqSignInAccount":
            case "reqStartVerify":
            case "startAccountSettingActivity":
            case "reqReSignIn":
            case "accountReqReSignIn":
                break;
            case "isLogin":
                // Without the app, isLogin is answered locally with code 0 and data false instead
                // of failing.
                if (!BaseSdkAgent.getInstance().isInstallAppCustom(this.mContext)) {
                    Response response = new Response();
                    response.setCode(0);
                    response.setData(String.valueOf(false));
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
                    return;
                }
                super.executeRemote(request, responseType);
                return;
            case "accountReqToken":
            case "reqToken":
                // Token requests are handed to ThreadExecutor, so this method returns before the
                // remote call starts.
                ThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // With a bound service and a logged-in account, the token request is
                        // switched to silent mode; otherwise its mode is left as built.
                        // AccountSdk.isLogin is evaluated on the worker thread.
                        if (BaseSdkAgent.getInstance().hasBinder() && AccountSdk.isLogin()) {
                            request.getBizRequest().setSilentMode(true);
                        }
                        // The qualified super call runs the base agent's remote path from inside
                        // the anonymous Runnable.
                        AccountSdkAgent.super.executeRemote(request, responseType);
                    }
                });
                return;
            case "reqLogout":
                // Without the app, logout is handled locally: the logout action is broadcast to
                // the calling app's package, and the request is answered with code 0 and data
                // true.
                if (!BaseSdkAgent.getInstance().isInstallAppCustom(this.mContext)) {
                    Intent intent = new Intent("com.heytap.msp.usercenter.account_logout");
                    intent.setPackage(request.getBaseRequest().getAppPackageName());
                    // mContext can still be null when both constructor lookups returned null, so
                    // it is fetched again before sendBroadcast.
                    if (this.mContext == null) {
                        this.mContext = BaseSdkAgent.getInstance().getContext();
                    }
                    this.mContext.sendBroadcast(intent);
                    Response response = new Response();
                    response.setCode(0);
                    response.setMessage("account logout success");
                    response.setData(String.valueOf(true));
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
                    MspLog.d(TAG, "APP APK not exist");
                    return;
                }
                super.executeRemote(request, responseType);
                return;
            default:
                // Any other method needs the app unless AccountSdk.forceDownload is set; otherwise
                // it fails with code 20511 and the message App Not Exist.
                if (BaseSdkAgent.getInstance().isInstallAppCustom(this.mContext) || AccountSdk.forceDownload) {
                    super.executeRemote(request, responseType);
                    return;
                }
                Response response = new Response();
                response.setCode(20511);
                response.setMessage("App Not Exist");
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
                MspLog.d(TAG, "APP APK not exist");
                return;
        }
        // Only the five names that break out of the switch reach this line.
        super.executeRemote(request, responseType);
    }

    @Override 
    protected <R> BizRequest<R> getRemoteBizRequest(R data, String methodName) {
        BizRequest remoteBizRequest = super.getRemoteBizRequest(data, methodName);
        switch (methodName) {
            case "getAccountEntity":
            case "getAccountInfo":
            case "getAccountName":
            case "getSignIn":
            case "getAccountResult":
            case "isSupportAccountCountry":
            case "isLogin":
            case "reqAccountCountry":
            case "getToken":
            case "getUserName":
                remoteBizRequest.setSilentMode(true);
                break;
            default:
                break;
        }
        return remoteBizRequest;
    }

    @Override 
    public boolean shouldUseApp() {
        if (DeviceUtils.isBrand("5836b6c1f251363d1ebc8e1c2e1fb9b9")) {
            if (BizSupportUtil.isSupportHeyTapVip(this.mContext)) {
                return super.shouldUseApp();
            }
            return AccountOperation.useHeytapAccount || super.shouldUseApp();
        }
        return super.shouldUseApp();
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Calls AccountOperation.init only while its initialized flag reads false, so once that flag
     * is true, later calls do nothing.
     */
    public void initAccountOperation(Context context, AccountConfig config) {
        if (!AccountOperation.getInitialized().get()) {
            AccountOperation.init(context, config);
        }
    }
}
