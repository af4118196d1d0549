/*
 * Describes one game account: its ID, name, owning user, device and model, its package, a status,
 * protection and trade values, and sharing and login-check switches. It is a mutable bean, with
 * every private field paired to a getter and a setter. Protostuff encodes each field under its
 * @Tag number, running 11 to 25 in declaration order.
 */
package com.oppo.game.sdk.domain.dto.user;

import io.protostuff.Tag;

public class GameAccountDto {
    /**
     * 账号ID
     */
    @Tag(11)
    private String id;
    /**
     * 帐号名称
     */
    @Tag(12)
    private String accountName;
    /**
     * 客户id
     */
    @Tag(13)
    private String userId;
    @Tag(14)
    private String deviceId;

    @Tag(15)
    private String model;
    /**
     * status is a primitive int, so data that lacks this field decodes as 0, never null, and an
     * explicit 0 looks the same. The same holds for protectedDays and accountSharingTag.
     */
    @Tag(16)
    private int status;
    /**
     * 包名
     */
    @Tag(17)
    private String pkgName;
    /**
     * 账号是否被保护
     */
    @Tag(18)
    private String accountIsProtected;
    @Tag(19)
    private int protectedDays;
    /**
     * 返回是否限制交易
     */
    @Tag(20)
    private String tradeLimit;
    /**
     * userTagType, like accountIsProtected and tradeLimit, is a free String with no check on its
     * value. The getter returns exactly what was set or decoded, including null.
     */
    @Tag(21)
    private String userTagType;

    /**
     * 账号共享标记
     */
    @Tag(22)
    private int accountSharingTag;

    /**
     * 共享账号ID
     */
    @Tag(23)
    private String accountSharingId;

    /**
     * 是否需要被刷脸
     */
    @Tag(24)
    private boolean needFaceScan;
    /**
     * 是否需要弹框登录
     */
    @Tag(25)
    private boolean needLoginPop;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAccountIsProtected() {
        return accountIsProtected;
    }

    public void setAccountIsProtected(String accountIsProtected) {
        this.accountIsProtected = accountIsProtected;
    }

    public int getProtectedDays() {
        return protectedDays;
    }

    public void setProtectedDays(int protectedDays) {
        this.protectedDays = protectedDays;
    }

    public String getTradeLimit() {
        return tradeLimit;
    }

    public void setTradeLimit(String tradeLimit) {
        this.tradeLimit = tradeLimit;
    }


    public String getUserTagType() {
        return userTagType;
    }

    public void setUserTagType(String userTagType) {
        this.userTagType = userTagType;
    }

    public int getAccountSharingTag() {
        return accountSharingTag;
    }

    public void setAccountSharingTag(int accountSharingTag) {
        this.accountSharingTag = accountSharingTag;
    }

    public String getAccountSharingId() {
        return accountSharingId;
    }

    public void setAccountSharingId(String accountSharingId) {
        this.accountSharingId = accountSharingId;
    }

    /**
     * The boolean getters use the is prefix that bean conventions expect for a primitive boolean.
     * Both flags read false when never set or absent from decoded data.
     */
    public boolean isNeedFaceScan() {
        return needFaceScan;
    }

    public void setNeedFaceScan(boolean needFaceScan) {
        this.needFaceScan = needFaceScan;
    }

    public boolean isNeedLoginPop() {
        return needLoginPop;
    }

    public void setNeedLoginPop(boolean needLoginPop) {
        this.needLoginPop = needLoginPop;
    }

    /**
     * Prints all fifteen fields in declaration order. String values sit inside single quotes, so
     * an empty string shows as '' and a null as 'null'.
     */
    @Override
    public String toString() {
        return "GameAccountDto{" +
                "id='" + id + '\'' +
                ", accountName='" + accountName + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", model='" + model + '\'' +
                ", status=" + status +
                ", pkgName='" + pkgName + '\'' +
                ", accountIsProtected='" + accountIsProtected + '\'' +
                ", protectedDays=" + protectedDays +
                ", tradeLimit='" + tradeLimit + '\'' +
                ", userTagType='" + userTagType + '\'' +
                ", accountSharingTag=" + accountSharingTag +
                ", accountSharingId='" + accountSharingId + '\'' +
                ", needFaceScan=" + needFaceScan +
                ", needLoginPop=" + needLoginPop +
                '}';
    }
}
