/*
 * Holds the same account record as GameAccountDto, plus a nested GameRoleDto for the role played
 * on it. From gameRole onward, each @Tag number is one higher than the matching field in
 * GameAccountDto. The class ends at accountSharingTag (tag 23) and has no sharing ID, face-scan or
 * login-pop fields. toString concatenates the nested role, which calls its toString or prints
 * null.
 */
package com.oppo.game.sdk.domain.dto.user;

import io.protostuff.Tag;

/**
 * The two account classes cannot be decoded into each other field for field. Tag 18 is the String
 * accountIsProtected in GameAccountDto but the gameRole object here, so a mismatched schema would
 * misread those fields.
 */
public class GameAccountRoleDto {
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
    @Tag(16)
    private int status;
    /**
     * 包名
     */
    @Tag(17)
    private String pkgName;

    /**
     * 游戏角色信息
     */
    @Tag(18)
    private GameRoleDto gameRole;

    /**
     * 账号是否被保护
     */
    @Tag(19)
    private String accountIsProtected;
    /**
     * protectedDays is a primitive int, so absence decodes as 0. The accountIsProtected field
     * before it is a String, not a boolean.
     */
    @Tag(20)
    private int protectedDays;
    /**
     * 返回是否限制交易
     */
    @Tag(21)
    private String tradeLimit;
    @Tag(22)
    private String userTagType;

    /**
     * 账号共享标记
     */
    @Tag(23)
    private int accountSharingTag;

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

    /**
     * Returns the same GameRoleDto reference that was set, so changes made through the returned
     * object show up in this one.
     */
    public GameRoleDto getGameRole() {
        return gameRole;
    }

    public void setGameRole(GameRoleDto gameRole) {
        this.gameRole = gameRole;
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

    /**
     * The setter sits before the getter, which affects neither bean access nor serialization.
     */
    public void setUserTagType(String userTagType) {
        this.userTagType = userTagType;
    }

    public String getUserTagType() {
        return userTagType;
    }

    public int getAccountSharingTag() {
        return accountSharingTag;
    }

    public void setAccountSharingTag(int accountSharingTag) {
        this.accountSharingTag = accountSharingTag;
    }

    /**
     * Covers all thirteen fields, including the nested gameRole.
     */
    @Override
    public String toString() {
        return "GameAccountRoleDto{" +
                "id='" + id + '\'' +
                ", accountName='" + accountName + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", model='" + model + '\'' +
                ", status=" + status +
                ", pkgName='" + pkgName + '\'' +
                ", gameRole=" + gameRole +
                ", accountIsProtected='" + accountIsProtected + '\'' +
                ", protectedDays=" + protectedDays +
                ", tradeLimit='" + tradeLimit + '\'' +
                ", userTagType='" + userTagType + '\'' +
                ", accountSharingTag=" + accountSharingTag +
                '}';
    }
}
