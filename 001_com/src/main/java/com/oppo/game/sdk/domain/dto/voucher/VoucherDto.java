/*
 * Describes one voucher for protostuff transfer: its app, id, scope ids, type, spending threshold,
 * discount, cap, name, balance, single-app flag, validity times and config id. The fields are
 * independent. The class enforces no relation between them, such as balance against maxCounteract
 * or effectiveTime against expireTime.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import io.protostuff.Tag;

public class VoucherDto {
    @Tag(1)
    private String appName;
    /**
     * id is a long and configId is a String. They are separate identifiers, and this class derives
     * neither one from the other.
     */
    @Tag(2)
    private long id;
    /**
     * scopeId and blackScopeId are kept as plain strings, with no parsing or validation in this
     * class.
     */
    @Tag(3)
    private String scopeId;
    @Tag(4)
    private String blackScopeId;
    @Tag(5)
    private int type;
    @Tag(6)
    private int minConsume;
    /**
     * vouDiscount is a float, so a value such as 0.1 is held only approximately; 0.1f is slightly
     * above 0.1, and multiplying it by an amount can carry that rounding error.
     */
    @Tag(7)
    private float vouDiscount;
    @Tag(8)
    private int maxCounteract;
    @Tag(9)
    private String name;
    @Tag(10)
    private int balance;
    /**
     * singleAppScope is a primitive boolean, so it reads false when it is absent from the encoded
     * data.
     */
    @Tag(11)
    private boolean singleAppScope;
    /**
     * effectiveTime and expireTime are strings, not numbers, so ordering them needs parsing. Plain
     * string order matches time order only when both use one fixed-width format.
     */
    @Tag(12)
    private String effectiveTime;
    @Tag(13)
    private String expireTime;
    @Tag(14)
    private String configId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getBlackScopeId() {
        return blackScopeId;
    }

    public void setBlackScopeId(String blackScopeId) {
        this.blackScopeId = blackScopeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMinConsume() {
        return minConsume;
    }

    public void setMinConsume(int minConsume) {
        this.minConsume = minConsume;
    }

    public float getVouDiscount() {
        return vouDiscount;
    }

    public void setVouDiscount(float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    public int getMaxCounteract() {
        return maxCounteract;
    }

    public void setMaxCounteract(int maxCounteract) {
        this.maxCounteract = maxCounteract;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public boolean isSingleAppScope() {
        return singleAppScope;
    }

    public void setSingleAppScope(boolean singleAppScope) {
        this.singleAppScope = singleAppScope;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }
}
