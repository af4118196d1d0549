package com.heytap.msp.account.bean;

import o_com.heytap.usercenter.accountsdk.model.BasicUserInfo;

/** Token and user info of a signed-in account. */
public class UserInfo {
    public String token;
    public BasicUserInfo userInfo;
}
