/*
 * Holds the latest-login snapshot of one game account: the owning user and account, the realm and
 * role last used, the login time and role level, the account name, and the sharing and login-check
 * flags. Each field pairs with a getter and setter and is encoded by protostuff under @Tag 11 to
 * 23 in declaration order. LatestGameAccountsDto carries a list of these objects.
 */
package com.oppo.game.sdk.domain.dto.user;

import io.protostuff.Tag;

/**
 * Here the account is identified by accountId while userId names its owner. Role data sits flat on
 * this object, unlike GameAccountRoleDto, which nests it in a GameRoleDto.
 */
public class GameAccountMsgDto {
    /**
     * 用户编号
     */
    @Tag(11)
    private String userId;
    /**
     * 账号编号
     */
    @Tag(12)
    private String accountId;
    /**
     * 大区编号
     */
    @Tag(13)
    private String realmId;
    /**
     * 大区名称
     */
    @Tag(14)
    private String realmName;
    /**
     * 角色编号
     */
    @Tag(15)
    private String roleId;
    /**
     * 角色名称
     */
    @Tag(16)
    private String roleName;

    /**
     * 账号最新登录时间
     */
    @Tag(17)
    private long loginTime;

    /**
     * 账号最新登录角色等级
     */
    @Tag(18)
    private int roleLevel;

    /**
     * 游戏账号名称
     */
    @Tag(19)
    private String accountName;

    /**
     * 账号共享标记
     */
    @Tag(20)
    private int accountSharingTag;

    /**
     * 共享账号ID
     */
    @Tag(21)
    private String accountSharingId;

    /**
     * 是否需要被刷脸
     */
    @Tag(22)
    private boolean needFaceScan;
    /**
     * 是否需要弹框登录
     */
    @Tag(23)
    private boolean needLoginPop;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRealmId() {
        return realmId;
    }

    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    public String getRealmName() {
        return realmName;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * loginTime is a long whose unit this class does not fix. A missing value decodes as 0, so
     * callers cannot tell an absent time from a stored 0.
     */
    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * roleLevel defaults to 0 when unset, which cannot be told apart from a level explicitly set
     * to 0.
     */
    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * The setter comes before the getter here. Order has no effect, since bean access matches
     * methods by name.
     */
    public void setAccountSharingTag(int accountSharingTag) {
        this.accountSharingTag = accountSharingTag;
    }

    public int getAccountSharingTag() {
        return accountSharingTag;
    }

    public String getAccountSharingId() {
        return accountSharingId;
    }

    public void setAccountSharingId(String accountSharingId) {
        this.accountSharingId = accountSharingId;
    }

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
     * Prints all thirteen fields. loginTime and roleLevel appear unquoted as numbers, and a null
     * String shows as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "GameAccountMsgDto{" +
                "userId='" + userId + '\'' +
                ", accountId='" + accountId + '\'' +
                ", realmId='" + realmId + '\'' +
                ", realmName='" + realmName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", loginTime=" + loginTime +
                ", roleLevel=" + roleLevel +
                ", accountName='" + accountName + '\'' +
                ", accountSharingTag=" + accountSharingTag +
                ", accountSharingId='" + accountSharingId + '\'' +
                ", needFaceScan=" + needFaceScan +
                ", needLoginPop=" + needLoginPop +
                '}';
    }
}
