/*
 * Static facade that turns each incoming SDK Request into a call on the account agent and answers
 * it with a Response through BaseSdkAgent.notifyInnerCallback. init must run first: it picks the
 * agent environment, may attach an extension adapter or a reflectively loaded agent, and registers
 * the receiver that logout depends on. Some methods answer synchronously. Others hand the agent a
 * main-looper Handler or a request callback and answer only when the agent reports back. Results
 * are mapped to code 0 on success, or to the agent's own code or a fixed 21xxx code on failure.
 * Shared static state is useHeytapAccount, initialized, receiver and signedOut.
 */
package com.heytap.msp.account;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.msp.account.bean.AccountCountry;
import com.heytap.msp.account.bean.AccountResponse;
import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.account.bean.UserInfo;
import com.heytap.msp.account.bean.UserName;
import com.heytap.msp.account.receiver.AccountReceiver;
import com.heytap.msp.account.receiver.ReceiverRegistry;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.account.AccountConfig;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.EnvConstants;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.common.util.SensitiveInfoUtils;
import com.nearme.aidl.UserEntity;

import java.util.concurrent.atomic.AtomicBoolean;

import o_com.heytap.usercenter.accountsdk.AcExtension;
import o_com.heytap.usercenter.accountsdk.AccountAgent;
import o_com.heytap.usercenter.accountsdk.AccountAgentClient;
import o_com.heytap.usercenter.accountsdk.AccountAgentInterface;
import o_com.heytap.usercenter.accountsdk.AccountResult;
import o_com.heytap.usercenter.accountsdk.AccountSDKConfig;
import o_com.heytap.usercenter.accountsdk.http.AccountNameTask;
import o_com.heytap.usercenter.accountsdk.model.AccountEntity;
import o_com.heytap.usercenter.accountsdk.model.SignInAccount;

public class AccountOperation {
    private static final String TAG = "AccountOperation";
    /**
     * Written by init from the config before its try block, so it holds the configured value even
     * when the rest of init throws.
     */
    public static boolean useHeytapAccount = false;
    /**
     * Set to true only as the last step of init's try block, so it stays false if any earlier init
     * step throws.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Assigned only in init and registered there. logout hands requests to it, so logout expects
     * init to have completed.
     */
    private static AccountReceiver receiver;
    /**
     * Read only by signOut. While it is false, a matching-brand device that cannot request logout
     * is sent to the sign-out page instead of reqLogout.
     */
    private static boolean signedOut = false;

    /**
     * Returns the shared AtomicBoolean itself, not a snapshot, so callers see later changes and
     * could also set it.
     */
    public static AtomicBoolean getInitialized() {
        return initialized;
    }

    public static void init(Context context, AccountConfig config) {
        useHeytapAccount = config.useHeytapAccount;
        try {
            AccountSDKConfig.Builder accountSDKBuilder = new AccountSDKConfig.Builder();
            // Maps EnvConstants.ENV to an agent environment: 3 to dev, 2 to test 3, 1 to test 1, 4
            // to pre, and any other value to release. For example, ENV 2 selects ENV_TEST_3 and
            // ENV 0 selects ENV_RELEASE.
            switch (EnvConstants.ENV) {
                case 3:
                    accountSDKBuilder.env(AccountSDKConfig.ENV.ENV_DEV);
                    break;
                case 2:
                    accountSDKBuilder.env(AccountSDKConfig.ENV.ENV_TEST_3);
                    break;
                case 1:
                    accountSDKBuilder.env(AccountSDKConfig.ENV.ENV_TEST_1);
                    break;
                case 4:
                    accountSDKBuilder.env(AccountSDKConfig.ENV.ENV_PRE);
                    break;
                default:
                    accountSDKBuilder.env(AccountSDKConfig.ENV.ENV_RELEASE);
                    break;

            }

            // The adapter reads config.extension on every call instead of caching answers, so it
            // follows the extension's current state. When the extension is null, no extension is
            // set on the builder.
            if(config.extension != null) {
                accountSDKBuilder.extension(new AcExtension() {
                    @Override
                    public boolean isForeground() {
                        return config.extension.isForeground();
                    }

                    @Override
                    public boolean isShowAcPage() {
                        return config.extension.isShowAcPage();
                    }
                });
            }

            // The agent client is initialised here with the builder's context and environment. The
            // AccountAgent calls in the other methods run after this point when init has been
            // called first.
            AccountAgentClient.get().init(
                    accountSDKBuilder.context(context).create());
            MspLog.d(TAG, "env:" + EnvConstants.ENV);

            // The alternative agent is only attempted when the brand check matches,
            // useHeytapAccount is false in the config, and BizSupportUtil.isSupportOp reports
            // support. In every other case the default agent stays in place.
            if (DeviceUtils.isBrand("5836b6c1f251363d1ebc8e1c2e1fb9b9")) {
                MspLog.d(TAG, "useHeytapAccount: " + config.useHeytapAccount);
                if (!config.useHeytapAccount && BizSupportUtil.isSupportOp(context)) {
                    MspLog.d(TAG, "try to find OPAccountAgentWrapper");
                    try {
                        // Loaded by reflection, so the class only needs to exist at runtime. A
                        // missing class, a failed instantiation or a failed cast is caught and
                        // logged, and init continues with the default agent.
                        Class<?> wrapper = Class.forName("com.heytap.opnearmesdk.OPAccountAgentWrapper");
                        AccountAgentInterface accountAgent = (AccountAgentInterface) wrapper.newInstance();
                        // Registers with the application context, and falls back to the given
                        // context only when getApplicationContext returns null.
                        AccountAgent.register(context.getApplicationContext() == null ? context : context.getApplicationContext(), accountAgent);
                    } catch (Exception e) {
                        MspLog.e(TAG, "OPAccountAgentWrapper NOT found");
                    }
                }
            }
            // Registered with BaseSdkAgent's context rather than the context argument.
            receiver = new AccountReceiver();
            ReceiverRegistry.register(BaseSdkAgent.getInstance().getContext(), receiver);
            initialized.set(true);
        } catch (Exception e) {
            MspLog.e(TAG, "init: " + e.getMessage());
        }
    }

    public static void getToken(Context context, final Request request) {
        // Synchronous. The response code is 0 even when the token is null or empty, so callers
        // must inspect the token field itself. The log masks the token through SensitiveInfoUtils.
        String token = AccountAgent.getToken(context, request.getBaseRequest().getTraceId());
        MspLog.d(TAG, "token:" + SensitiveInfoUtils.currencyReplace(token));
        Response response = new Response();
        response.setCode(0);
        response.setMessage("account get token success");
        AuthToken authTokenBean = new AuthToken();
        authTokenBean.setToken(token);
        response.setData(JsonUtil.beanToJson(authTokenBean));
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    public static void login(Context context, final Request request) {
        // The Handler is bound to the main looper, so the result is processed on the main thread
        // whatever thread called login. Only the result value 30001001 counts as success.
        AccountAgent.reqToken(context, new Handler(Looper.getMainLooper()){
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                Response response = new Response();
                // Any message whose obj is not a UserEntity, including a null obj, is answered
                // with 21001.
                if (msg != null && msg.obj != null && msg.obj instanceof UserEntity) {
                    UserEntity userEntity = (UserEntity) msg.obj;
                    int result = userEntity.getResult();

                    // Success becomes code 0 with only the token and username serialized. Any
                    // other result R is passed through as code R with the agent's result message.
                    if (result == 30001001){
                        MspLog.d(TAG, "login success");
                        response.setCode(0);
                        response.setMessage("account login success");
                        AccountResponse accountResponse = new AccountResponse();
                        accountResponse.setToken(userEntity.getAuthToken());
                        accountResponse.setUsername(userEntity.getUsername());
                        response.setData(JsonUtil.beanToJson(accountResponse));
                    } else {
                        MspLog.d(TAG, "login failure");
                        response.setCode(result);
                        response.setMessage(userEntity.getResultMsg());
                    }
                } else {
                    response.setCode(21001);
                    response.setMessage("account response incorrect");
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }
        }, request.getBaseRequest().getTraceId());
    }

    /**
     * logout sends no response itself. A non-null request is stored in the receiver first, and
     * signOut then chooses between the sign-out page and reqLogout.
     */
    public static void logout(Context context, final Request request) {
        if (request != null) {
            receiver.setLogoutRequest(request);
        }
        signOut(context, request);
    }

    public static void isLogin(Context context, final Request request) {
        // The data is the plain string "true" or "false", not JSON. The code is always 0.
        boolean isLogin = AccountAgent.isLogin(context, request.getBaseRequest().getTraceId());
        MspLog.d(TAG, "isLogin:" + isLogin);
        Response response = new Response();
        response.setCode(0);
        response.setMessage("account isLogin success");
        response.setData(String.valueOf(isLogin));
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    public static void getAccountInfo(Context context, final Request request) {
        String tag = "getAccountInfo";

        MspLog.d(TAG, tag+"()");

        // The agent reports progress through onReqStart and onReqLoading, which only log. The
        // answer is sent once, from onReqFinish.
        AccountAgent.getSignInAccount(context, request.getBaseRequest().getTraceId(),new AccountNameTask.onReqAccountCallback() {
            @Override
            public void onReqStart() {
                MspLog.d(TAG, tag+".onReqStart");
            }

            @Override
            public void onReqLoading() {
                MspLog.d(TAG, tag+".onReqLoading");
            }

            public void handleSignInAccount(SignInAccount signInAccount) {
                MspLog.d(TAG, "SignInAccount()"+" code:"+signInAccount.resultCode+"\nmsg:"+signInAccount.resultMsg);

                Response response = new Response();
                // Success needs both isLogin and a resultCode of "1000" or "2000". For example,
                // isLogin false with resultCode "1000" fails with response code 1000, and isLogin
                // true with "2000" succeeds with code 0 and only userInfo serialized.
                if(!signInAccount.isLogin || !(TextUtils.equals(signInAccount.resultCode, "1000") || TextUtils.equals(signInAccount.resultCode, "2000"))){
                    int code = 21005;
                    try {
                        // A numeric resultCode such as "3040" becomes the response code 3040. A
                        // null or non-numeric one throws and leaves the fallback 21005.
                        code = Integer.valueOf(signInAccount.resultCode);
                    } catch (Exception e) {
                        MspLog.e(TAG, "getAccountInfo: " + e.getMessage());
                    }
                    response.setCode(code);
                    response.setMessage(signInAccount.resultMsg);
                }  else {
                    response.setCode(0);
                    response.setMessage("account get user info success");
                    response.setData(JsonUtil.beanToJson(signInAccount.userInfo));
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request,response);

            }

            @Override
            public void onReqFinish(Object result) {
                // The cast assumes the agent always finishes with a SignInAccount. Any other
                // result type throws ClassCastException here instead of sending a response.
                handleSignInAccount((SignInAccount) result);
            }
        });
    }

    public static void reqSignInAccount(Context context, final Request request) {
        // Passing "reqSignInAccount" selects the branch of requestSignInAccount that serializes
        // the whole SignInAccount.
        requestSignInAccount(context, "reqSignInAccount", request);
    }

    public static void startAccountSettings(Context context, final Request request) {
        // Only starts the settings screen. No response is sent for this request.
        AccountAgent.startAccountSettingActivity(context, request.getBaseRequest().getTraceId());
    }

    /**
     * Same success rule as getAccountInfo, but the whole SignInAccount is serialized and
     * resultMsg is used as the message even on success. A resultCode that does not parse leaves
     * 21005 without logging.
     */
    public static void getSignInAccount(Context context, final Request request) {
        AccountAgent.getSignInAccount(context, request.getBaseRequest().getTraceId(), new AccountNameTask.onReqAccountCallback() {
            @Override
            public void onReqStart() {
                MspLog.d(TAG, "getSignInAccount.onReqStart");
            }

            @Override
            public void onReqLoading() {
                MspLog.d(TAG, "getSignInAccount.onReqLoading");
            }

            public void handleSignInAccount(SignInAccount signInAccount) {
                Response response = new Response();
                if(!signInAccount.isLogin || !(TextUtils.equals(signInAccount.resultCode, "1000") || TextUtils.equals(signInAccount.resultCode, "2000"))){
                    int code = 21005;
                    try {
                        code = Integer.valueOf(signInAccount.resultCode);
                    } catch (Exception e) {
                    }
                    response.setCode(code);
                    response.setMessage(signInAccount.resultMsg);
                } else {
                    response.setCode(0);
                    response.setMessage(signInAccount.resultMsg);
                    response.setData(JsonUtil.beanToJson(signInAccount));
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }

            @Override
            public void onReqFinish(Object result) {
                handleSignInAccount((SignInAccount) result);
            }
        });
    }

    public static void getAccountResult(Context context, final Request request) {
        // Synchronous. A result code of 30001001 is mapped to 0 and any other code passes through,
        // while resultMsg and the serialized result are sent in both cases. A null result gives
        // 21007.
        AccountResult accountResult = AccountAgent.getAccountResult(context, request.getBaseRequest().getTraceId());

        Response response = new Response();
        if(accountResult != null) {
            response.setCode(accountResult.getResultCode() == 30001001 ? 0 : accountResult.getResultCode());
            response.setMessage(accountResult.getResultMsg());
            response.setData(JsonUtil.beanToJson(accountResult));
        } else {
            response.setCode(21007);
            response.setMessage("account response is NULL");
        }
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }


    public static void getAccountEntity(Context context, final Request request) {
        // Any non-null entity counts as success and is serialized whole. Only null yields 21007.
        AccountEntity accountEntity = AccountAgent.getAccountEntity(context, request.getBaseRequest().getTraceId());

        Response response = new Response();
        if(accountEntity != null) {
            response.setCode(0);
            response.setMessage("get accountEntity success");
            response.setData(JsonUtil.beanToJson(accountEntity));
        } else {
            response.setCode(21007);
            response.setMessage("account response is NULL");
        }
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    public static void requestToken(Context context, final Request request) {
        // Uses the same reqToken flow as login but answers differently. On success it serializes
        // the whole UserEntity and sets no message, and it does not call super.handleMessage.
        AccountAgent.reqToken(context, new Handler(Looper.getMainLooper()){
            public void handleMessage(Message msg){
                Response response = new Response();
                if (msg != null && msg.obj != null && msg.obj instanceof UserEntity) {
                    UserEntity userEntity = (UserEntity) msg.obj;
                    int result = userEntity.getResult();
                    if (result == 30001001){
                        MspLog.d(TAG, "accountReqToken success");
                        response.setCode(0);
                        response.setData(JsonUtil.beanToJson(userEntity));
                    } else {
                        MspLog.d(TAG, "accountReqToken failure");
                        response.setCode(result);
                        response.setMessage(userEntity.getResultMsg());
                    }
                } else {
                    response.setCode(21001);
                    response.setMessage("account response incorrect");
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }
        }, request.getBaseRequest().getTraceId());
    }

    public static void refreshToken(Context context, Request request) {
        // Uses reqReSignin. The response shape matches login: on success only the token and
        // username are sent, and on failure the agent's result code and message are passed
        // through.
        AccountAgent.reqReSignin(context, new Handler(Looper.getMainLooper()){
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                Response response = new Response();
                if (msg.obj == null || !(msg.obj instanceof UserEntity)) {
                    response.setCode(21001);
                    response.setMessage("account response incorrect");
                } else {
                    UserEntity userEntity = (UserEntity) msg.obj;
                    int result = userEntity.getResult();
                    if (result == 30001001){
                        MspLog.d(TAG, "refresh token success");
                        response.setCode(0);
                        response.setMessage("account token refresh success");
                        AccountResponse accountResponse = new AccountResponse();
                        accountResponse.setToken(userEntity.getAuthToken());
                        accountResponse.setUsername(userEntity.getUsername());
                        response.setData(JsonUtil.beanToJson(accountResponse));
                    } else {
                        MspLog.d(TAG, "refresh token failure");
                        response.setCode(result);
                        response.setMessage(userEntity.getResultMsg());
                    }
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }
        }, request.getBaseRequest().getTraceId());
    }

    public static void reSignin(Context context, final Request request) {
        // Delegates entirely, so reSignin and refreshToken give identical responses.
        refreshToken(context, request);
    }


    public static void refreshTokenEntity(Context context, Request request) {
        // Same reSignin flow as refreshToken, but on success it sends the agent's result message
        // and the whole serialized UserEntity.
        AccountAgent.reqReSignin(context, new Handler(Looper.getMainLooper()){
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                Response response = new Response();
                if (msg.obj == null || !(msg.obj instanceof UserEntity)) {
                    response.setCode(21001);
                    response.setMessage("account response incorrect");
                } else {
                    UserEntity userEntity = (UserEntity) msg.obj;
                    int result = userEntity.getResult();
                    if (result == 30001001){
                        MspLog.d(TAG, "refresh token success");
                        response.setCode(0);
                        response.setMessage(userEntity.getResultMsg());
                        response.setData(JsonUtil.beanToJson(userEntity));
                    } else {
                        MspLog.d(TAG, "refresh token failure");
                        response.setCode(result);
                        response.setMessage(userEntity.getResultMsg());
                    }
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }
        }, request.getBaseRequest().getTraceId());
    }



    public static void getUserName(Context context, final Request request) {
        String userName = AccountAgent.getUserName(context, request.getBaseRequest().getTraceId());
        Response response = new Response();
        // Only null is treated as failure, so an empty user name still returns code 0.
        // getAccountCountry treats empty as failure.
        if(userName != null) {
            response.setCode(0);
            response.setMessage("get userName success");
            UserName userNameBean = new UserName();
            userNameBean.setUserName(userName);
            response.setData(JsonUtil.beanToJson(userNameBean));
        } else {
            response.setCode(21007);
            response.setMessage("account response is NULL");
        }
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    public static void isSupportAccountCountry(Context context, final Request request) {
        // Unlike most methods here, no trace id is passed to the agent. The data is the plain
        // string "true" or "false".
        boolean isSupportAccountCountry = AccountAgent.isSupportAccountCountry(context);
        MspLog.d(TAG, "isSupportAccountCountry:" + isSupportAccountCountry);
        Response response = new Response();
        response.setCode(0);
        response.setMessage("account isSupportAccountCountry success");
        response.setData(String.valueOf(isSupportAccountCountry));
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    public static void getAccountCountry(Context context, final Request request) {
        String accountCountry = AccountAgent.reqAccountCountry(context);
        // Normalising null to an empty string lets the single isEmpty check below send both null
        // and empty results to 21007.
        if(accountCountry == null) {
            accountCountry = "";
        }
        MspLog.d(TAG, "reqAccountCountry");
        Response response = new Response();
        if(!TextUtils.isEmpty(accountCountry)) {
            response.setCode(0);
            response.setMessage("request accountCountry success");
            AccountCountry accountCountryBean = new AccountCountry();
            accountCountryBean.setAccountCountry(accountCountry);
            response.setData(JsonUtil.beanToJson(accountCountryBean));
        } else {
            response.setCode(21007);
            response.setMessage("account response is NULL");
        }
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    /**
     * The caller's apiName decides how much of the SignInAccount is returned on success. In the
     * code shown, only reqSignInAccount calls this method.
     */
    public static void requestSignInAccount(Context context, final String apiName, final Request request) {
        AccountAgent.reqSignInAccount(context, request.getBaseRequest().getTraceId(), new AccountNameTask.onReqAccountCallback() {
            @Override
            public void onReqStart() {
                MspLog.d(TAG, "signInAccount.onReqStart");
            }

            @Override
            public void onReqLoading() {
                MspLog.d(TAG, "signInAccount.onReqLoading");
            }

            public void handleSignInAccount(SignInAccount signInAccount) {
                Response response = new Response();
                // Same success rule as getAccountInfo, written positively: isLogin must be true
                // and resultCode must be "1000" or "2000".
                if(signInAccount.isLogin && (TextUtils.equals(signInAccount.resultCode, "1000") || TextUtils.equals(signInAccount.resultCode, "2000"))){
                    response.setCode(0);
                    // This message is fixed for every successful call, whichever apiName was
                    // given.
                    response.setMessage("account cancel token refresh");
                    String data;
                    // For example, apiName "reqSignInAccount" serializes the whole SignInAccount.
                    // Any other name sends a UserInfo carrying only the token and userInfo.
                    if(TextUtils.equals(apiName, "reqSignInAccount")){
                        data = JsonUtil.beanToJson(signInAccount);
                    } else {
                        UserInfo userInfoBean = new UserInfo();
                        userInfoBean.token = signInAccount.token;
                        userInfoBean.userInfo = signInAccount.userInfo;
                        data = JsonUtil.beanToJson(userInfoBean);
                    }
                    response.setData(data);
                } else {
                    // The fallback here is 21002, not the 21005 used by the getter methods. A
                    // resultCode of "4001" becomes code 4001, while null or non-numeric text keeps
                    // 21002 and is logged.
                    int code = 21002;
                    try {
                        code = Integer.parseInt(signInAccount.resultCode);
                    }  catch (Exception e) {
                        MspLog.e(TAG, "signInAccount: " + e.getMessage());
                    }
                    response.setCode(code);
                    response.setMessage(signInAccount.resultMsg);
                }
                BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
            }

            @Override
            public void onReqFinish(Object result) {
                handleSignInAccount((SignInAccount) result);
            }
        });
    }

    private static void signOut(Context context, Request request){
        // The sign-out page is used only when all three conditions hold: the brand matches,
        // SignOutHelper.canReqLogout is false, and signedOut is false. For example, if
        // canReqLogout returns true, reqLogout is called directly.
        if(DeviceUtils.isBrand("5836b6c1f251363d1ebc8e1c2e1fb9b9") && !SignOutHelper.canReqLogout(context) && !signedOut) {
            try {
                SignOutHelper.startSignOutActivity(context);
            } catch (ActivityNotFoundException e) {
                MspLog.e(TAG, "signOut: " + e.getMessage());
            }
        } else {
            // Reads the trace id from the request, so this path needs a non-null request even
            // though logout accepts null.
            AccountAgent.reqLogout(context, request.getBaseRequest().getTraceId());
        }
    }
}
