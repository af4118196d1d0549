package com.nearme.gamecenter.sdk.pay.bean;

import java.io.Serializable;

/**
 * The order handed to the cashier for a normal (not pre-order) payment, sent as JSON. mCount
 * starts at 1; amounts are in yuan (mAmount) and the charge limit in the same unit.
 */
public class GamePayRequest implements Serializable {

    public String mPackageName;      // 包名
    public String mAppVersion;       // 应用的版本号
    public String mSource = "";      // 支付来源
    public int mCount = 1;           // 购买的数量
    public double mAmount;           // 金额（元）
    public String mCurrencyName;     // 货币名称
    public float mExchangeRatio;     // 兑换比例
    public String mProductName;
    public String mProductDesc;
    public String mAttach = "";
    public String mTagKey;
    public int mGameSdkVersion;
    public String mToken;
    public String mCountryCode;
    public String mCurrencyCode;
    public String extraInfo;
    public String expandInfo;        // 支付扩展字段
    public boolean mIsSinglePay;
    public float mChargeLimit;
    public int mType;
    public String mPartnerId;
    public String mPartnerOrder;
    public String mNotifyUrl;
    public String mSign;
    public int mAutoRenew;           // 1：自动续费
    public String signAgreementNotifyUrl;
    public String renewalExtra;
    public String mAutoOrderChannel; // 连续包月的渠道号
    public String acrossScreen;

    @Override
    public String toString() {
        return "GamePayRequest{mPackageName='" + mPackageName + "', mPartnerOrder='" + mPartnerOrder
                + "', mAmount=" + mAmount + ", mType=" + mType + ", mAutoRenew=" + mAutoRenew
                + ", mIsSinglePay=" + mIsSinglePay + ", mCountryCode='" + mCountryCode
                + "', mCurrencyCode='" + mCurrencyCode + "'}";
    }
}
