/*
 * Defines three update modes, each bound to a fixed int code from 0 to 2, with a lookup from a
 * code back to its constant.
 */
package com.heytap.game.sdk.domain.dto.enums;

/**
 * 更新方式
 */
public enum UpdateTypeEnum {
    /**
     * 默认更新
     */
    DEFAULT_UPDATE(0),
    /**
     * 提示更新
     */
    NOTICE_UPDATE(1),
    /**
     * 强制更新
     */
    FORCE_UPDATE(2);

    private final int type;

    private UpdateTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches. Any
     * other code, such as 3 or -1, returns null, so callers must check for it.
     */
    public static UpdateTypeEnum getEnumByType(int type) {
        for (UpdateTypeEnum updateTypeEnum : values()) {
            if (updateTypeEnum.getType() == type) {
                return updateTypeEnum;
            }
        }
        return null;
    }
}
