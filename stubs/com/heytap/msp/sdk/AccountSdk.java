/*
 * Stand-in for the MSP SDK's account entry (outside code). Asynchronous calls run through
 * AccountSdkAgent (which takes the local path to the sign-in service when no MSP service app is
 * installed); the synchronous ones ask the sign-in service directly.
 */
package com.heytap.msp.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.heytap.msp.account.bean.AccountCountry;
import com.heytap.msp.account.bean.AccountRequest;
import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.account.bean.UserName;
import com.heytap.msp.account.bean.VerifyParam;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.account.AccountConfig;
import com.heytap.msp.sdk.agent.AccountSdkAgent;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.Callback;
import com.nearme.aidl.UserEntity;

import o_com.heytap.usercenter.accountsdk.AccountAgent;
import o_com.heytap.usercenter.accountsdk.AccountResult;
import o_com.heytap.usercenter.accountsdk.model.AccountEntity;
import o_com.heytap.usercenter.accountsdk.model.SignInAccount;

public final class AccountSdk {
    /** Sends requests to the MSP service app even when it is not installed. */
    public static boolean forceDownload = false;

    private AccountSdk() {
    }

    private static Context context() {
        return BaseSdkAgent.getInstance().getContext();
    }

    public static void init(Context context, boolean isFromOp) {
        if (BaseSdkAgent.getInstance().getContext() == null) {
            BaseSdkAgent.getInstance().init(context);
        }
        AccountConfig config = new AccountConfig.Builder().setFromOp(isFromOp).build();
        new AccountSdkAgent(context).initAccountOperation(context, config);
    }

    private static <R> void run(String method, Object params, Callback<BizResponse<R>> callback, Class<R> dataClass) {
        new AccountSdkAgent().execute(params, method, Response.class, callback, dataClass);
    }

    public static void reqToken(AccountRequest request, Callback<BizResponse<UserEntity>> callback) {
        run("accountReqToken", request, callback, UserEntity.class);
    }

    public static void getToken(Callback<BizResponse<AuthToken>> callback) {
        run("getToken", null, callback, AuthToken.class);
    }

    public static String getToken() {
        return AccountAgent.getToken(context(), "");
    }

    public static void reqSignInAccount(Callback<BizResponse<SignInAccount>> callback) {
        run("reqSignInAccount", null, callback, SignInAccount.class);
    }

    public static void getSignInAccount(Callback<BizResponse<SignInAccount>> callback) {
        run("getSignIn", null, callback, SignInAccount.class);
    }

    public static void getUserName(Callback<BizResponse<UserName>> callback) {
        run("getUserName", null, callback, UserName.class);
    }

    public static String getUserName() {
        return AccountAgent.getUserName(context(), "");
    }

    public static void reqAccountCountry(Callback<BizResponse<AccountCountry>> callback) {
        run("reqAccountCountry", null, callback, AccountCountry.class);
    }

    public static String reqAccountCountry() {
        return AccountAgent.reqAccountCountry(context());
    }

    public static void isSupportAccountCountry(Callback<BizResponse<Boolean>> callback) {
        run("isSupportAccountCountry", null, callback, Boolean.class);
    }

    public static boolean isSupportAccountCountry() {
        return AccountAgent.isSupportAccountCountry(context());
    }

    public static void startAccountSettingsActivity() {
        run("startAccountSettingActivity", null, null, Object.class);
    }

    public static void reqReSignIn(Callback<BizResponse<UserEntity>> callback) {
        run("reqReSignIn", null, callback, UserEntity.class);
    }

    public static void logout(Callback<BizResponse<Boolean>> callback) {
        run("reqLogout", null, callback, Boolean.class);
    }

    public static void logout() {
        logout(null);
    }

    public static boolean isLogin() {
        return AccountAgent.isLogin(context(), "");
    }

    public static void isLogin(Callback<BizResponse<Boolean>> callback) {
        run("isLogin", null, callback, Boolean.class);
    }

    public static void getAccountEntity(Callback<BizResponse<AccountEntity>> callback) {
        run("getAccountEntity", null, callback, AccountEntity.class);
    }

    public static AccountEntity getAccountEntity() {
        return AccountAgent.getAccountEntity(context(), "");
    }

    public static void getAccountResult(Callback<BizResponse<AccountResult>> callback) {
        run("getAccountResult", null, callback, AccountResult.class);
    }

    public static AccountResult getAccountResult() {
        return AccountAgent.getAccountResult(context(), "");
    }

    /** Face verification is a page of the MSP service app: supported only when it is installed. */
    public static boolean isSupportVerify() {
        return BaseSdkAgent.getInstance().isInstallAppCustom(context());
    }

    /**
     * Without the MSP service app no verification can run: the handler gets a message without a
     * verification result, which its reader takes as a failure.
     */
    public static void startVerify(VerifyParam param, Handler handler) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 0));
        }
    }
}
