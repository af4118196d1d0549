package com.nearme.gamecenter.sdk.pay.component.activity;

import android.content.Intent;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants;

/**
 * 单机离线支付（games://sdk/pay/offline_pay）：the same flow as {@link BasePayActivity}, for single
 * games whose player need not be signed in, so no token is required.
 */
public class FreeOfflinePayActivity extends BasePayActivity {

	private static final String TAG = "FreeOfflinePayActivity";

	@Override
	protected void doRequestWithIntent(PayInfoInner payInfo, Intent intent) {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "doRequestWithIntent() offline pay");
		StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_OFFLINE_ACTIVITY_CODE,
				payTraceId, null, payInfo, null, null, true);
	}

	@Override
	protected boolean needsToken() {
		return false;
	}
}
