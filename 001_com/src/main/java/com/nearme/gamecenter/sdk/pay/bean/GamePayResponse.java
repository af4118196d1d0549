package com.nearme.gamecenter.sdk.pay.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The cashier's answer, as it arrives in the "nearme.pay.response" broadcast: a JSON object. 1001
 * is success, 1004 cancel, anything else a failure. A missing or unreadable answer parses to an
 * empty response with error code 0.
 */
public class GamePayResponse {

    public String mOder;        // 订单号（游戏中心订单）
    public int mErrorCode;
    public String mMsg;
    public String mRawMsg;
    public String mPayChannel;
    public String deepLink;
    public String prePayToken;

    public static GamePayResponse parse(String content) {
        GamePayResponse response = new GamePayResponse();
        if (TextUtils.isEmpty(content)) {
            return response;
        }
        try {
            JSONObject json = JSONObject.parseObject(content);
            if (json == null) {
                return response;
            }
            response.mOder = json.getString("order");
            Integer code = json.getInteger("code");
            response.mErrorCode = code == null ? 0 : code;
            response.mMsg = json.getString("msg");
            response.mRawMsg = json.containsKey("rawMsg") ? json.getString("rawMsg") : response.mMsg;
            response.mPayChannel = json.getString("payChannel");
            response.deepLink = json.getString("deepLink");
            response.prePayToken = json.getString("prePayToken");
        } catch (Exception e) {
            response.mRawMsg = content;
        }
        return response;
    }

    @Override
    public String toString() {
        return "GamePayResponse{mOder='" + mOder + "', mErrorCode=" + mErrorCode + ", mMsg='" + mMsg
                + "', mPayChannel='" + mPayChannel + "'}";
    }
}
