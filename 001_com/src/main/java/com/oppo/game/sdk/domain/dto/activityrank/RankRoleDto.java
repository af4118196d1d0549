/*
 * Describes one ranked role by id, name and level.
 */
package com.oppo.game.sdk.domain.dto.activityrank;

import io.protostuff.Tag;

public class RankRoleDto {
    @Tag(1)
    private String roleId;
    /**
     * An int here but a String in RankUserDto and GamePlayerInfo, so converting between them needs
     * parsing.
     */
    @Tag(2)
    private int roleLevel;
    @Tag(3)
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
