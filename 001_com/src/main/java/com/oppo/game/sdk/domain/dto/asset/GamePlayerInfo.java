/*
 * Describes a player within a game: account name, realm, role name and role level, all as strings
 * under tags 1 to 4.
 */
package com.oppo.game.sdk.domain.dto.asset;

import io.protostuff.Tag;

public class GamePlayerInfo {
    @Tag(1)
    private String accountName;
    @Tag(2)
    private String realmName;
    @Tag(3)
    private String roleName;
    /**
     * The level is text, so ordering by it needs parsing; compared as strings, "10" sorts before
     * "9".
     */
    @Tag(4)
    private String roleLevel;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getRealmName() {
        return realmName;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
