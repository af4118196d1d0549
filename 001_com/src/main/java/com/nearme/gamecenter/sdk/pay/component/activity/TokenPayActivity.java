package com.nearme.gamecenter.sdk.pay.component.activity;

import android.content.Intent;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper;

/**
 * 在线支付（games://sdk/pay/token_pay）：pay, charge and renew requests of a signed-in player. The
 * flow is the one of {@link BasePayActivity}; a token is required.
 */
public class TokenPayActivity extends BasePayActivity {

	private static final String TAG = "TokenPayActivity";

	@Override
	protected void doRequestWithIntent(PayInfoInner payInfo, Intent intent) {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "doRequestWithIntent() order:" + (payInfo == null ? null : payInfo.getOrder()));
	}

	@Override
	protected boolean needsToken() {
		return true;
	}
}
