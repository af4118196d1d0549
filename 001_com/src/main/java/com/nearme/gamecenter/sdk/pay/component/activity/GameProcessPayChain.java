package com.nearme.gamecenter.sdk.pay.component.activity;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface;

/**
 * Parameters given by the game process that started the payment: its package name, its app key
 * (the device-info answer, which the pre-order sends as its app key) and its game account (the
 * role id). An empty one is left to the next chain.
 */
public class GameProcessPayChain implements PayChain {

    private final PayInterface.DataWithGameProcess data;

    public GameProcessPayChain(PayInterface.DataWithGameProcess data) {
        this.data = data;
    }

    @Override
    public String buildPayParams(String orderId, PayInfoInner payInfo) {
        return data == null ? "" : data.pkgName;
    }

    @Override
    public String getDeviceInfo() {
        return data == null ? "" : data.appKey;
    }

    @Override
    public String getRoleId(Context context) {
        return data == null ? "" : data.userGameId;
    }
}
