/*
 * Lists four game categories with integer type codes 1 to 4; only getType exposes a code, and
 * there is no lookup from a number back to a constant.
 */
package com.heytap.cdo.game.common.enums;

public enum MyGameTypeEnum {

    /**
     * 已安装
     */
    INSTALLED(1),

    /**
     * 已预约
     */
    BOOKED(2),

    /**
     * 付费游戏
     */
    PAYED(3),

    /**
     * 关注
     */
    SUBSCRIBED(4);

    private int type;

    MyGameTypeEnum(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
}
