/*
 * Stand-in for the MSP SDK's account data source (outside code), which reads the account out of
 * the MSP service app. That app is not here, so it holds no account.
 */
package com.heytap.msp.account;

import o_com.heytap.usercenter.accountsdk.AccountResult;
import o_com.heytap.usercenter.accountsdk.model.AccountEntity;

public final class AccountDataSource {
    private AccountDataSource() {
    }

    public static AccountEntity getAccountEntity() { return null; }
    public static AccountResult getAccountResult() { return null; }
    public static String getToken() { return ""; }
    public static String getUserName() { return ""; }
    public static boolean isLogin() { return false; }
    public static boolean isSupportAccountCountry() { return false; }
    public static String reqAccountCountry() { return ""; }
}
