package com.nearme.gamecenter.sdk.pay.helper

import android.text.TextUtils
import com.nearme.gamecenter.sdk.framework.interactive.pay.ITalmeRelPay
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPay
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.AppUtil

class IPayImpl : IPay {

    override fun setPayTraceId(traceId: String) {
        // PayHelper receives the ID with a "pay-" prefix, so "abc" is stored as "pay-abc".
        PayHelper.setTraceId("pay-$traceId")
    }

    override fun getPayTraceId(): String {
       return PayHelper.getTraceId()
    }

    override fun setMspAppVersion(mspAppVersion: String?) {
        // Null is stored as "", which the getter treats as unset.
        PayHelper.setMspAppVersion(mspAppVersion ?: "")
    }

    override fun getMspAppVersion(): String {
        // An empty or "0" stored version counts as unset. The version is then read from
        // ITalmeRelPay, and "-1" is returned when that service is missing or returns null.
        if (!TextUtils.isEmpty(PayHelper.getMspAppVersion()) && !TextUtils.equals("0", PayHelper.getMspAppVersion())) {
            return PayHelper.getMspAppVersion()
        } else {
            return ServiceLocator.getService<ITalmeRelPay>(ITalmeRelPay::class.java)?.getMspAppVersionCode(AppUtil.getSdkContext())
                ?: "-1"
        }
    }

    override fun setPayAppVersion(paySdkVersion: String?) {
        PayHelper.setPaySdkVersion(paySdkVersion ?: "")
    }

    override fun getPayAppVersion(): String {
        // Same fallback rule as getMspAppVersion: empty or "0" means unset, and "-1" is returned
        // when no value is found.
        if (!TextUtils.isEmpty(PayHelper.getPaySdkVersion()) && !TextUtils.equals("0", PayHelper.getPaySdkVersion())) {
            return PayHelper.getPaySdkVersion()
        } else {
            return ServiceLocator.getService<ITalmeRelPay>(ITalmeRelPay::class.java)?.getPayApkVersionCode(AppUtil.getSdkContext())
                ?: "-1"
        }
    }
}
