/*
 * Two constants, LOGIN and PAY, each carry a lowercase type string returned by getType.
 */
package com.oppo.game.sdk.domain.dto.enums;

public enum PCBizTypeEnum {

    LOGIN("login"),

    PAY("pay");

    String type;

    PCBizTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
    
}
