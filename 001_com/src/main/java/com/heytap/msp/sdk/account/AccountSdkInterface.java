/*
 * Declares the account operations the SDK exposes: setup with a Context and AccountConfig, then
 * token, sign-in, user name, country, login state, logout and account entity queries. Most
 * operations come in pairs, one returning its value directly and one delivering a BizResponse
 * through a Callback. removeCallback and removeAllCallbacks detach callbacks passed to the
 * asynchronous forms.
 */
package com.heytap.msp.sdk.account;

import android.content.Context;

import com.heytap.msp.account.bean.AccountCountry;
import com.heytap.msp.account.bean.AccountRequest;
import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.account.bean.UserName;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.base.callback.Callback;
import com.nearme.aidl.UserEntity;

import o_com.heytap.usercenter.accountsdk.AccountResult;
import o_com.heytap.usercenter.accountsdk.model.AccountEntity;
import o_com.heytap.usercenter.accountsdk.model.SignInAccount;

public interface AccountSdkInterface {

    /**
     * Takes the host Context and an AccountConfig built with AccountConfig.Builder.
     */
    void init(Context cxt, AccountConfig config);

    Context getContext();

    String getToken();

    /**
     * Answers with a UserEntity, unlike getToken(Callback), which answers with an AuthToken.
     */
    void reqToken(AccountRequest request, Callback<BizResponse<UserEntity>> callback);

    /**
     * 获取Token
     *
     * @param callback
     */
    void getToken(Callback<BizResponse<AuthToken>> callback);

    void reqSignInAccount(Callback<BizResponse<SignInAccount>> callback);

    void getSignInAccount(Callback<BizResponse<SignInAccount>> callback);

    void getUserName(Callback<BizResponse<UserName>> callback);

    String getUserName();

    void reqAccountCountry(Callback<BizResponse<AccountCountry>> callback);

    void isSupportAccountCountry(Callback<BizResponse<Boolean>> callback);

    boolean isSupportAccountCountry();

    String reqAccountCountry();

    void startAccountSettingsActivity();

    /**
     * Answers with a UserEntity, the same response type as reqToken.
     */
    void reqReSignIn(Callback<BizResponse<UserEntity>> callback);

    void logout(Callback<BizResponse<Boolean>> callback);

    void logout();

    boolean isLogin();

    void isLogin(Callback<BizResponse<Boolean>> callback);

    void getAccountEntity(Callback<BizResponse<AccountEntity>> callback);

    AccountEntity getAccountEntity();

    void getAccountResult(Callback<BizResponse<AccountResult>> callback);

    AccountResult getAccountResult();

    AccountConfig getConfig();

    void removeAllCallbacks();

    void removeCallback(Callback callback);
}
