/*
 * Serializable carrier for a pre-order pay request whose public fields are set directly. toString
 * prints every field in declaration order, quoting strings but not the count.
 */
package com.nearme.gamecenter.sdk.pay.bean;

import java.io.Serializable;

public class PreOrderPayRequest implements Serializable {
	
	public String mPackageName; // 包名
	public String mAppVersion;  // 应用的版本号
	/**
	 * mSource and mAttach start as "" and mCount as 1, so a request whose fields are left unset
	 * still carries these values.
	 */
	public String mSource =""; // 支付来源
	public int mCount=1; // 购买的数量
	public String mPayId; // 支付ID
	public String expandInfo;  // 支付扩展字段
	public String mCountryCode;
	public String mToken;
	public String mCurrencyName;
	public String mChannelId;  // 渠道码
	public String mAutoOrderChannel;  // 连续包月的渠道号
		
	public String acrossScreen;
	public String mAttach = "";
	public String prePayToken; 
	@Override
	public String toString() {
		// Unset string fields print as 'null' inside quotes, for example mToken='null'.
		return "PreOrderPayRequest{" +
				"mPackageName='" + mPackageName + '\'' +
				", mAppVersion='" + mAppVersion + '\'' +
				", mSource='" + mSource + '\'' +
				", mCount=" + mCount +
				", mPayId='" + mPayId + '\'' +
				", expandInfo='" + expandInfo + '\'' +
				", mCountryCode='" + mCountryCode + '\'' +
				", mToken='" + mToken + '\'' +
				", mCurrencyName='" + mCurrencyName + '\'' +
				", mChannelId='" + mChannelId + '\'' +
				", mAutoOrderChannel='" + mAutoOrderChannel + '\'' +
				", acrossScreen='" + acrossScreen + '\'' +
				", mAttach='" + mAttach + '\'' +
				", prePayToken='" + prePayToken + '\'' +
				'}';
	}
}
