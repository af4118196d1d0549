package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * A payment as the game's SDK sends it. Its fields carry the same names as PayInfoInner's, which
 * it is converted to field by field.
 */
public class PayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String order;
    private String attach;
    private int amount;
    private String productName;
    private String productDesc;
    private String currency;
    private String callbackUrl;
    private String roleId;
    private String payTicket;
    private boolean pcGameOrder;
    private String ext;
    private String cpAccountId;
    private int type;
    private String mWithholdProcudtId;
    private String mSignCallbackUrl;
    private String mSignCallbackData;
    private int mRenewPrice;
    private int mRenewCycle;

    public PayInfo() {
    }

    public PayInfo(String order, String attach, int amount) {
        this.order = order;
        this.attach = attach;
        this.amount = amount;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPayTicket() {
        return payTicket;
    }

    public void setPayTicket(String payTicket) {
        this.payTicket = payTicket;
    }

    public boolean isPcGameOrder() {
        return pcGameOrder;
    }

    public void setPcGameOrder(boolean pcGameOrder) {
        this.pcGameOrder = pcGameOrder;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getCpAccountId() {
        return cpAccountId;
    }

    public void setCpAccountId(String cpAccountId) {
        this.cpAccountId = cpAccountId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getmWithholdProcudtId() {
        return mWithholdProcudtId;
    }

    public void setmWithholdProcudtId(String mWithholdProcudtId) {
        this.mWithholdProcudtId = mWithholdProcudtId;
    }

    public String getmSignCallbackUrl() {
        return mSignCallbackUrl;
    }

    public void setmSignCallbackUrl(String mSignCallbackUrl) {
        this.mSignCallbackUrl = mSignCallbackUrl;
    }

    public String getmSignCallbackData() {
        return mSignCallbackData;
    }

    public void setmSignCallbackData(String mSignCallbackData) {
        this.mSignCallbackData = mSignCallbackData;
    }

    public int getmRenewPrice() {
        return mRenewPrice;
    }

    public void setmRenewPrice(int mRenewPrice) {
        this.mRenewPrice = mRenewPrice;
    }

    public int getmRenewCycle() {
        return mRenewCycle;
    }

    public void setmRenewCycle(int mRenewCycle) {
        this.mRenewCycle = mRenewCycle;
    }

    @Override
    public String toString() {
        return "PayInfo{order='" + order + "', amount=" + amount + ", productName='" + productName
                + "', currency='" + currency + "', type=" + type + "}";
    }
}
