/*
 * Holds a user's level state as protostuff fields with accessors and a toString. It covers id,
 * current level and points, level name, a level-to-points map, expiry text, a safeguard
 * difference, a level icon, the next-level fields and the highest level reached.
 */
package com.oppo.game.sdk.domain.dto.amber;

import io.protostuff.Tag;

import java.util.TreeMap;

public class AmberUserMsg {

    @Tag(1)
    private String userId;

    @Tag(2)
    private int userLevel;

    @Tag(3)
    private long userPoints;

    @Tag(4)
    private String userLevelName;

    /**
     * A TreeMap keeps its keys in ascending Integer order, so putting 3→300 then 1→100 iterates
     * and prints as {1=100, 3=300}. Because the type is declared as TreeMap, a HashMap cannot be
     * passed to the setter.
     */
    @Tag(5)
    private TreeMap<Integer, Long> userLevelMap;

    @Tag(6)
    private String vipLevelExpire;

    /**
     * Boxed Long and Integer fields here, including nextLevelPointDiff and highestLevel, can be
     * null when unset, whereas userLevel and userPoints read 0.
     */
    @Tag(7)
    private Long safeguardLevelDiff;

    /**
     * 等级icon
     */
    @Tag(8)
    private String levelIcon;

    /**
     * 离升级差多少游币
     */
    @Tag(9)
    private Long nextLevelPointDiff;

    /**
     * 升级后的等级名字
     */
    @Tag(10)
    private String nextLevelName;

    /**
     * 历史最高等级
     */
    @Tag(11)
    private Integer highestLevel;

    /**
     * Accessors are declared in a different order from the fields; only the tags decide
     * serialization, so reordering either has no effect on the wire.
     */
    public Long getSafeguardLevelDiff() {
        return safeguardLevelDiff;
    }

    public void setSafeguardLevelDiff(final Long safeguardLevelDiff) {
        this.safeguardLevelDiff = safeguardLevelDiff;
    }

    public String getVipLevelExpire() {
        return vipLevelExpire;
    }

    public void setVipLevelExpire(final String vipLevelExpire) {
        this.vipLevelExpire = vipLevelExpire;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(final int userLevel) {
        this.userLevel = userLevel;
    }

    public long getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(final long userPoints) {
        this.userPoints = userPoints;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public void setUserLevelName(final String userLevelName) {
        this.userLevelName = userLevelName;
    }

    public TreeMap<Integer, Long> getUserLevelMap() {
        return userLevelMap;
    }

    public void setUserLevelMap(final TreeMap<Integer, Long> userLevelMap) {
        this.userLevelMap = userLevelMap;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(final String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public Long getNextLevelPointDiff() {
        return nextLevelPointDiff;
    }

    public void setNextLevelPointDiff(final Long nextLevelPointDiff) {
        this.nextLevelPointDiff = nextLevelPointDiff;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(final String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public Integer getHighestLevel() {
        return highestLevel;
    }

    public void setHighestLevel(final Integer highestLevel) {
        this.highestLevel = highestLevel;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with the map in its ascending {key=value} form
        // and strings inside single quotes.
        return "AmberUserMsg{" +
                "userId='" + userId + '\'' +
                ", userLevel=" + userLevel +
                ", userPoints=" + userPoints +
                ", userLevelName='" + userLevelName + '\'' +
                ", userLevelMap=" + userLevelMap +
                ", vipLevelExpire='" + vipLevelExpire + '\'' +
                ", safeguardLevelDiff=" + safeguardLevelDiff +
                ", levelIcon='" + levelIcon + '\'' +
                ", nextLevelPointDiff=" + nextLevelPointDiff +
                ", nextLevelName='" + nextLevelName + '\'' +
                ", highestLevel=" + highestLevel +
                '}';
    }
}
