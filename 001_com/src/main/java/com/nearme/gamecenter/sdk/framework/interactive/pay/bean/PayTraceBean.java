/*
 * Mutable record of one traced payment, filled in stages. Request data is fixed at construction;
 * the pay service's order reply, the pay result and finally what the SDK returned to the CP each
 * go through their own setter. The CP order id is not stored separately but read from the
 * PayInfoInner, and the two result pairs are rebuilt on every get. No setter checks its input, so
 * any reference field may still be null when read.
 */
package com.nearme.gamecenter.sdk.framework.interactive.pay.bean;

import android.util.Pair;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;

public class PayTraceBean {

    /**
     * Values meant for mOrderType; the constructor stores any int without checking it.
     */
    public static final int ORDER_TYPE_CP_PRE_ORDER = 0; // 厂商下单
    public static final int ORDER_TYPE_GU_PRE_ORDER = 1; // GU代理下单
    public static final int ORDER_TYPE_NOT_PRE_ORDER = 2; // 无需下单

    /**
     * 支付请求
     */
    private String mTraceId;
    private PayInfoInner mPayInfo;
    private int mPayType;
    private int mOrderType;
    private String mCpPackageName;
    private String mAccountId;


    /**
     * 支付服务返回的信息
     */
    private String mGcOrderId;
    /**
     * Tri-state: null until setIsPreOrder is called, otherwise the flag reported with the order
     * info.
     */
    private Boolean isPreOrder = null;
    private String mPartnerId;

    /**
     * 支付结果
     */
    private String mPayResultCode;
    private String mPayResultMsg;
    private String mPayResultChannelId;

    /**
     * SDK对CP的支付返回结果
     */
    private String mSdkPayRespCode;
    private String mSdkPayRespMsg;

    public PayTraceBean(String traceId, PayInfoInner payInfo, int payType, int orderType,
                        String cpPackageName, String accountId) {
        mTraceId = traceId;
        mPayInfo = payInfo;
        mPayType = payType;
        mOrderType = orderType;
        mCpPackageName = cpPackageName;
        mAccountId = accountId;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public int getPayType() {
        return mPayType;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public void setPartnerId(String partnerId) {
        this.mPartnerId = partnerId;
    }

    public String getPartnerId() {
        return mPartnerId;
    }

    /**
     * Derived from the request's PayInfoInner through getOrder(); returns null when the bean was
     * built with a null payInfo.
     */
    public String getCpOrderId() {
        if (mPayInfo == null) {
            return null;
        }
        return mPayInfo.getOrder();
    }

    public void setGCOrderId(String gcOrderId) {
        this.mGcOrderId = gcOrderId;
    }

    public String getGCOrderId() {
        return mGcOrderId;
    }

    public Boolean isPreOrder() {
        return isPreOrder;
    }

    public void setIsPreOrder(Boolean isPreOrder) {
        this.isPreOrder = isPreOrder;
    }

    public String getCpPackageName() {
        return mCpPackageName;
    }

    public String getAccountId() {
        return mAccountId;
    }

    /**
     * Replaces all three fields together, so a later call with null arguments clears earlier
     * values.
     */
    public void setPayResult(String payResultCode, String payResultMsg, String channelId) {
        this.mPayResultCode = payResultCode;
        this.mPayResultMsg = payResultMsg;
        this.mPayResultChannelId = channelId;
    }

    /**
     * Returns a new Pair of code and message on each call; both are null until setPayResult has
     * run.
     */
    public Pair<String, String> getPayResult() {
        return new Pair<String, String>(mPayResultCode, mPayResultMsg);
    }

    public String getPayResultChannelId() {
        return mPayResultChannelId;
    }

    public void setSdkPayResponse(String sdkPayRespCode, String sdkPayRespMsg) {
        this.mSdkPayRespCode = sdkPayRespCode;
        this.mSdkPayRespMsg = sdkPayRespMsg;
    }

    /**
     * Like getPayResult, this builds a new Pair on each call and holds nulls before
     * setSdkPayResponse runs.
     */
    public Pair<String, String> getSdkPayResp() {
        return new Pair<String, String>(mSdkPayRespCode, mSdkPayRespMsg);
    }

    @Override
    public String toString() {
        // Newlines split the output into request, order, pay-result and SDK-response groups.
        return "PayTraceBean{" +
                "\nmTraceId='" + mTraceId +
                "\n, mCpPackageName='" + mCpPackageName +
                ", mAccountId='" + mAccountId +
                ", mGcOrderId='" + mGcOrderId +
                ", mPartnerId='" + mPartnerId +
                "\n, mPayType=" + mPayType +
                ", mOrderType=" + mOrderType +
                ", isPreOrder=" + isPreOrder +
                "\n, mPayInfo=" + mPayInfo +
                "\n, mPayResultCode=" + mPayResultCode +
                "\n, mPayResultMsg=" + mPayResultMsg +
                "\n, mSdkPayRespCode=" + mSdkPayRespCode +
                "\n, mSdkPayRespMsg=" + mSdkPayRespMsg +
                "\n}";
    }
}
