/*
 * Holds one user's standing in a ranking: rank position, realm, role name and level, and a type
 * code.
 */
package com.oppo.game.sdk.domain.dto.activityrank;

import io.protostuff.Tag;

public class RankUserDto {
    /**
     * A long, so 0 is both the default and a possible value, and nothing here marks a user as
     * unranked.
     */
    @Tag(1)
    private long roleRank;
    @Tag(2)
    private String realmName;
    @Tag(3)
    private String roleName;
    /**
     * Kept as a String, unlike RankRoleDto's int level, so any numeric comparison needs parsing
     * first.
     */
    @Tag(4)
    private String roleLevel;
    /**
     * A boxed Integer that is null when absent; unboxing it unchecked throws NullPointerException.
     */
    @Tag(5)
    private Integer type;
    @Tag(6)
    private String realmId;

    public long getRoleRank() {
        return roleRank;
    }

    public void setRoleRank(long roleRank) {
        this.roleRank = roleRank;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getRealmId() {
        return realmId;
    }

    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }
}
