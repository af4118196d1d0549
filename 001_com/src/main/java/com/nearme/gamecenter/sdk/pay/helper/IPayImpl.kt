/*
 * Keeps the pay trace id and two version strings in PayHelper's shared fields. The version getters
 * return a stored value unless it is empty or "0", and otherwise fall back to the ITalmeRelPay
 * service.
 */
package com.nearme.gamecenter.sdk.pay.helper

import android.text.TextUtils
import com.nearme.gamecenter.sdk.framework.interactive.pay.ITalmeRelPay
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPay
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.AppUtil

class IPayImpl : IPay {

    override fun setPayTraceId(traceId: String) {
        // The stored id always carries a "pay-" prefix, so setting "42" makes getPayTraceId return
        // "pay-42".
        PayHelper.traceId = "pay-$traceId"
    }

    override fun getPayTraceId(): String {
       return PayHelper.traceId
    }

    override fun setMspAppVersion(mspAppVersion: String?) {
        // A null argument is stored as an empty string, which getMspAppVersion treats as unset.
        PayHelper.mspAppVersion = mspAppVersion ?: ""
    }

    override fun getMspAppVersion(): String {
        // An empty or "0" stored version counts as unset. The version is then read from
        // ITalmeRelPay, and "-1" is returned when that service is missing or returns null.
        if (!TextUtils.isEmpty(PayHelper.mspAppVersion) && !TextUtils.equals("0", PayHelper.mspAppVersion)) {
            return PayHelper.mspAppVersion
        } else {
            return ServiceLocator.getService<ITalmeRelPay>(ITalmeRelPay::class.java)?.getMspAppVersionCode(AppUtil.getSdkContext())
                ?: "-1"
        }
    }

    override fun setPayAppVersion(paySdkVersion: String?) {
        PayHelper.paySdkVersion = paySdkVersion ?: ""
    }

    /**
     * Follows the same rule as getMspAppVersion, but the fallback asks ITalmeRelPay for the pay
     * APK version code and again returns "-1" when there is none.
     */
    override fun getPayAppVersion(): String {
        if (!TextUtils.isEmpty(PayHelper.paySdkVersion) && !TextUtils.equals("0", PayHelper.paySdkVersion)) {
            return PayHelper.paySdkVersion
        } else {
            return ServiceLocator.getService<ITalmeRelPay>(ITalmeRelPay::class.java)?.getPayApkVersionCode(AppUtil.getSdkContext())
                ?: "-1"
        }
    }
}
