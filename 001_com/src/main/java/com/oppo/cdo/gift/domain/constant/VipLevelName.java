/*
 * Maps integer VIP levels 0 to 13 to display names and resolves a level number to its name.
 * getLevelName scans the constants in declaration order and returns the first whose level matches.
 * Any other number, such as 14 or -1, yields GENERAL's name rather than null, so callers cannot
 * tell an unknown level from level 0.
 */
package com.oppo.cdo.gift.domain.constant;

public enum VipLevelName {

    GENERAL(0, "普通用户"),
    ONESTAR_GREENAMBER(1, "绿珀一星"),
    TWOSTAR_GREENAMBERONESTAR(2, "绿珀二星"),
    THREE_STARGREENAMBER(3, "绿珀三星"),
    ONESTAR_BLUEAMBER(4, "蓝珀一星"),
    TWOSTAR_BLUEAMBER(5, "蓝珀二星"),
    THREESTAR_BLUEAMBER(6, "蓝珀三星"),
    ONESTAR_GOLDAMBER(7, "金珀一星"),
    TWOSTAR_GOLDAMBER(8, "金珀二星"),
    ONESTAR_REDAMBER(9, "红珀一星"),
    TWOSTAR_REDAMBER(10, "红珀二星"),
    PUEPLEAMBER(11, "至尊紫珀"),
    BLACKAMBER(12, "荣耀黑珀"),
    DIAMONDAMBER(13, "巅峰钻珀");

    private int level;
    private String name;

    private VipLevelName(int level, String name) {
        this.level = level;
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static String getLevelName(int level) {
        for (VipLevelName v : VipLevelName.values()) {
            if (level == v.getLevel()) {
                return v.getName();
            }
        }
        return VipLevelName.GENERAL.getName();
    }
}
