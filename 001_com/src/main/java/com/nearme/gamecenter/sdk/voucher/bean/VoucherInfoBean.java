/*
 * A mutable bean with a no-argument constructor and a getter and setter for every field, so a JSON
 * mapper can create it empty and fill it. Because it is Serializable, it can also be put into a
 * Bundle or Intent extra. Two value constructors exist: the shorter one sets every field except
 * the two device-use fields, which stay null. The longer one chains to it, turns a numeric config
 * id into text, and then sets the two device-use fields.
 */
package com.nearme.gamecenter.sdk.voucher.bean;

import java.io.Serializable;

/**
 * One voucher as the voucher detail page shows it. It travels to that page as JSON
 * ("KEY_VOUCHER_DTO_JSON"), built either from a wallet voucher (VoucherDto, no device fields) or
 * from a usability list item (VouInfo).
 */
public class VoucherInfoBean implements Serializable {

    private String deviceUseJumpUrl;
    private String deviceUseDescription;
    private String effectiveTime;
    private String expireTime;
    private String id;
    /**
     * Kept as text. The longer constructor receives it as a long and converts it with
     * String.valueOf, so 12345L is stored as "12345".
     */
    private String configId;
    private float vouDiscount;
    private String name;
    /**
     * These int fields, and vouDiscount, stay 0 when the no-argument constructor is used and
     * nothing fills them, so 0 cannot be told apart from a missing value.
     */
    private int type;
    private int balance;
    private int maxCounteract;
    private int minConsume;
    private String blackScopeId;
    private int sourceTag;

    /**
     * Leaves every field at its default: null for the strings, 0 for the numbers.
     */
    public VoucherInfoBean() {
    }

    public VoucherInfoBean(String effectiveTime, String expireTime, String id, String configId, float vouDiscount,
                           String name, int type, int balance, int maxCounteract, int minConsume,
                           String blackScopeId, int sourceTag) {
        this.effectiveTime = effectiveTime;
        this.expireTime = expireTime;
        this.id = id;
        this.configId = configId;
        this.vouDiscount = vouDiscount;
        this.name = name;
        this.type = type;
        this.balance = balance;
        this.maxCounteract = maxCounteract;
        this.minConsume = minConsume;
        this.blackScopeId = blackScopeId;
        this.sourceTag = sourceTag;
    }

    public VoucherInfoBean(String deviceUseJumpUrl, String deviceUseDescription, String effectiveTime, String expireTime,
                           String id, long configId, float vouDiscount, String name, int type, int balance,
                           int maxCounteract, int minConsume, String blackScopeId, int sourceTag) {
        // Java requires this() to come first, so all shared fields are assigned before the two
        // device-use fields below.
        this(effectiveTime, expireTime, id, String.valueOf(configId), vouDiscount, name, type, balance,
                maxCounteract, minConsume, blackScopeId, sourceTag);
        this.deviceUseJumpUrl = deviceUseJumpUrl;
        this.deviceUseDescription = deviceUseDescription;
    }

    /**
     * The accessors are plain reads and writes with no checks, so null, empty or negative values
     * pass through unchanged.
     */
    public String getDeviceUseJumpUrl() { return deviceUseJumpUrl; }
    public void setDeviceUseJumpUrl(String deviceUseJumpUrl) { this.deviceUseJumpUrl = deviceUseJumpUrl; }
    public String getDeviceUseDescription() { return deviceUseDescription; }
    public void setDeviceUseDescription(String deviceUseDescription) { this.deviceUseDescription = deviceUseDescription; }
    public String getEffectiveTime() { return effectiveTime; }
    public void setEffectiveTime(String effectiveTime) { this.effectiveTime = effectiveTime; }
    public String getExpireTime() { return expireTime; }
    public void setExpireTime(String expireTime) { this.expireTime = expireTime; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getConfigId() { return configId; }
    public void setConfigId(String configId) { this.configId = configId; }
    public float getVouDiscount() { return vouDiscount; }
    public void setVouDiscount(float vouDiscount) { this.vouDiscount = vouDiscount; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getBalance() { return balance; }
    public void setBalance(int balance) { this.balance = balance; }
    public int getMaxCounteract() { return maxCounteract; }
    public void setMaxCounteract(int maxCounteract) { this.maxCounteract = maxCounteract; }
    public int getMinConsume() { return minConsume; }
    public void setMinConsume(int minConsume) { this.minConsume = minConsume; }
    public String getBlackScopeId() { return blackScopeId; }
    public void setBlackScopeId(String blackScopeId) { this.blackScopeId = blackScopeId; }
    public int getSourceTag() { return sourceTag; }
    public void setSourceTag(int sourceTag) { this.sourceTag = sourceTag; }
}
