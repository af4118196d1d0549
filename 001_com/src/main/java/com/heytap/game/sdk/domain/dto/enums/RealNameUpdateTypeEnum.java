/*
 * Flags whether real-name data changed, read through getType as 0 for unchanged and 1 for changed.
 */
package com.heytap.game.sdk.domain.dto.enums;

public enum RealNameUpdateTypeEnum {

    /**
     * 未变更
     */
    NO_MODIFIED(0),

    /**
     * 变更实名
     */
    MODIFIED(1);

    private int type;

    RealNameUpdateTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
