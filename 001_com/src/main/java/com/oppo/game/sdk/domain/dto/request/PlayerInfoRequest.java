/*
 * Request describing a game role's state in nine protostuff fields tagged 1 to 9. The last is a
 * string-to-Number map for extra values.
 */
package com.oppo.game.sdk.domain.dto.request;

import java.util.Map;

import io.protostuff.Tag;

public class PlayerInfoRequest {
    @Tag(1)
    private String token;
    /**
     * roleLoginTime is a long and level an int, so both read 0 when unset, while the string fields
     * read null.
     */
    @Tag(2)
    private long roleLoginTime;
    @Tag(3)
    private String roleName;
    /**
     * gameId is a string here, so numeric ids travel as text.
     */
    @Tag(4)
    private String gameId;
    @Tag(5)
    private int level;
    @Tag(6)
    private String serverId;
    @Tag(7)
    private String role;
    @Tag(8)
    private String chapter;
    /**
     * ext maps names to Number, which lets one map hold integers and decimals. Readers must call
     * intValue, longValue or doubleValue as fits the entry.
     */
    @Tag(9)
    private Map<String, Number> ext;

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

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public Map<String, Number> getExt() {
        return ext;
    }

    public void setExt(Map<String, Number> ext) {
        this.ext = ext;
    }
}
