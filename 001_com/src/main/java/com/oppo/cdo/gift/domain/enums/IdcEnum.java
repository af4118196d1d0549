/*
 * Pairs numeric codes with string descriptors and looks up constants in either direction, falling
 * back to NONE when nothing matches.
 */
package com.oppo.cdo.gift.domain.enums;

public enum IdcEnum {
    HZ(1, "HZBS"), BJ(2, "BJSM"), DZ(3, "game-center-s0"), NF(4, "GZQY"),MF(5, "Multi_Game"),HF(6, "HangZhou_Game"), NONE(-1, "未知值");
    private int value;
    private String desc;

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    private IdcEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Linear scan by code: 3 returns DZ, while 0 or 7 return NONE, and -1 also returns NONE
     * because that is its own code.
     */
    public static final IdcEnum getIdcEnumDesc(int value) {
        for (IdcEnum idcEnum : IdcEnum.values()) {
            if (value == idcEnum.getValue()) {
                return idcEnum;
            }
        }
        return IdcEnum.NONE;
    }

    /**
     * Matches the descriptor exactly and case-sensitively; a null argument throws
     * NullPointerException.
     */
    public static final IdcEnum getIdcEnumValue(String desc) {
        for (IdcEnum idcEnum : IdcEnum.values()) {
            if (desc.equals(idcEnum.getDesc())) {
                return idcEnum;
            }
        }
        return IdcEnum.NONE;
    }
}
