/*
 * Lists VIP levels 1 to 11 with display names plus a NONE fallback of -1, and resolves constants
 * by number or by name.
 */
package com.oppo.cdo.gift.domain.enums;

/**
 * Vip类型
 */
public enum VipEnum {
    LEVEL1(1,"绿珀一星"),
    LEVEL2(2,"绿珀二星"),
    LEVEL3(3,"绿珀三星"),
    LEVEL4(4,"蓝珀一星"),
    LEVEL5(5,"蓝珀二星"),
    LEVEL6(6,"蓝珀三星"),
    LEVEL7(7,"金珀一星"),
    LEVEL8(8,"金珀二星"),
    LEVEL9(9,"金珀三星"),
    LEVEL10(10,"华贵红珀"),
    LEVEL11(11,"至尊紫珀"),
    NONE(-1,"未知值");
    private int value;
    private String desc;

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    private VipEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Scans in declaration order: 4 returns LEVEL4, whereas 0 or 12 return NONE, so callers must
     * check for NONE instead of null.
     */
    public static final VipEnum getVipEnumDesc(int value) {
        for (VipEnum vipEnum : VipEnum.values()) {
            if (value == vipEnum.getValue()) {
                return vipEnum;
            }
        }
        return VipEnum.NONE;
    }

    /**
     * Requires a non-null name because it calls equals on the argument; an unmatched name gives
     * NONE.
     */
    public static final VipEnum getVipEnumValue(String desc) {
        for (VipEnum vipEnum : VipEnum.values()) {
            if (desc.equals(vipEnum.getDesc())) {
                return vipEnum;
            }
        }
        return VipEnum.NONE;
    }
}
