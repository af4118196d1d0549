/*
 * Assigns the int codes 0, 1 and 2 to three update modes; getEnumByType maps a code back to its
 * constant.
 */
package com.oppo.game.sdk.domain.dto.enums;

public enum UpdateTypeEnum {

    DEFAULT_UPDATE(0),

    NOTICE_UPDATE(1),

    FORCE_UPDATE(2);

    private final int type;

    UpdateTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns null for any code outside 0 to 2, for example 5.
     */
    public static UpdateTypeEnum getEnumByType(int type) {
        for (UpdateTypeEnum ute : values()) {
            if (ute.getType() == type) {
                return ute;
            }
        }
        return null;
    }
    
}
