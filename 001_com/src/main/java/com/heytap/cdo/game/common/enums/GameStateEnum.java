/*
 * Maps integer game state codes to constants with display text, and offers two linear lookups by
 * code. The codes are 1 and 4 through 9, so 2 and 3 match no constant.
 */
package com.heytap.cdo.game.common.enums;

public enum GameStateEnum {

    /**
     * 初始状态
     */
    INITED(1,"初始资料页"),

    /**
     * 预约中
     */
    STATUS_PUBLISHING(4,"预约"),

    /**
     * 预约下架
     */
    STATUS_OFFLINED(5,"预约下架"),

    /**
     * 预下载
     */
    STATUS_PUBLISHED(6,"预下载"),

    /**
     * 普通资源
     */
    STATUS_ONLINED(7,"普通资源"),

    /**
     * 内测资源
     */
    ALPHATEST(8,"内测资源"),

    /**
     * 关注资源
     */
    FOLLOW(9,"关注资源");

    private int state;
    private String desc;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    GameStateEnum(int state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    /**
     * Returns the desc of the first constant whose state equals the argument, or "" when none
     * matches. For example, 6 gives "预下载" and 2 gives "".
     */
    public static String getDescByState(int state) {
        for (GameStateEnum gameStateEnum : GameStateEnum.values()) {
            if (gameStateEnum.state == state) {
                return gameStateEnum.desc;
            }
        }
        return "";
    }

    /**
     * Uses the same scan as getDescByState but returns the constant itself, so an unmatched code
     * such as 3 yields null and callers must check before use.
     */
    public static GameStateEnum getByState(int state) {
        for (GameStateEnum gameStateEnum : GameStateEnum.values()) {
            if (gameStateEnum.state == state) {
                return gameStateEnum;
            }
        }
        return null;
    }
}
