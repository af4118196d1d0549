/*
 * Maps NO_MODIFIED to 0 and MODIFIED to 1 through getType; there is no reverse lookup.
 */
package com.oppo.game.sdk.domain.dto.enums;

public enum  RealNameUpdateTypeEnum {

    NO_MODIFIED(0),MODIFIED(1);

    private int type;

    RealNameUpdateTypeEnum(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
