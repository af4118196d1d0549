package com.nearme.gamecenter.sdk.pay.component.activity;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;

/**
 * Where a payment's game parameters come from: the package name sent with the order, the role id
 * and the device info.
 */
public interface PayChain {

    String buildPayParams(String orderId, PayInfoInner payInfo);

    String getDeviceInfo();

    String getRoleId(Context context);
}
