package com.oppo.game.sdk.domain.dto.request;

import io.protostuff.Tag;

public class PlayerInfoRequest {
    @Tag(1)
    private String token;
    @Tag(2)
    private long roleLoginTime;
    @Tag(3)
    private String roleName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getRoleLoginTime() {
        return roleLoginTime;
    }

    public void setRoleLoginTime(long roleLoginTime) {
        this.roleLoginTime = roleLoginTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
