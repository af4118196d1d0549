/*
 * Carries three strings, a token, an account and a real name, as a request body that protostuff
 * serializes by the tag number on each field. The class only holds these values and checks or
 * converts none of them.
 */
package com.oppo.game.sdk.domain.dto.redpacket;

import io.protostuff.Tag;

public class RedPacketAccountBindReq {


    /** 用户token */
    @Tag(value = 1)
    private String token;

    /** 绑定的红包账号 */
    @Tag(value = 2)
    private String redPacketAccount;

    /** 用户真实姓名 */
    @Tag(value = 3)
    private String userRealName;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRedPacketAccount() {
        return redPacketAccount;
    }

    public void setRedPacketAccount(String redPacketAccount) {
        this.redPacketAccount = redPacketAccount;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    @Override
    public String toString() {
        // Renders every field with each string wrapped in single quotes, so a null value appears
        // as the word null without quotes.
        return "RedPacketAccountBindReq{" +
                "token='" + token + '\'' +
                ", redPacketAccount='" + redPacketAccount + '\'' +
                ", userRealName='" + userRealName + '\'' +
                '}';
    }
}
