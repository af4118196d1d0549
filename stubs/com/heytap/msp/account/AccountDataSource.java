/*
 * Stand-in for the MSP SDK's account data source (outside code), which reads the account out of
 * the MSP service app. That app reads the device's sign-in service: here the sign-in service
 * stand-in (AccountAgent), whose account book it shares.
 */
package com.heytap.msp.account;

import android.content.Context;

import com.heytap.msp.sdk.base.BaseSdkAgent;

import o_com.heytap.usercenter.accountsdk.AccountAgent;
import o_com.heytap.usercenter.accountsdk.AccountResult;
import o_com.heytap.usercenter.accountsdk.model.AccountEntity;

public final class AccountDataSource {
    private AccountDataSource() {
    }

    private static Context context() {
        return BaseSdkAgent.getInstance().getContext();
    }

    public static AccountEntity getAccountEntity() { return AccountAgent.getAccountEntity(context(), ""); }
    public static AccountResult getAccountResult() { return AccountAgent.getAccountResult(context(), ""); }
    public static String getToken() { return AccountAgent.getToken(context(), ""); }
    public static String getUserName() { return AccountAgent.getUserName(context(), ""); }
    public static boolean isLogin() { return AccountAgent.isLogin(context(), ""); }
    public static boolean isSupportAccountCountry() { return AccountAgent.isSupportAccountCountry(context()); }
    public static String reqAccountCountry() { return AccountAgent.reqAccountCountry(context()); }
}
