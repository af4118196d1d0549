/*
 * Gives each card kind a fixed camel-case string key, read through getTypeEnums; the enum offers
 * no reverse lookup from string to constant.
 */
package com.oppo.game.sdk.domain.dto.enums;

public enum  HelperCardEnums {

    USER_CENTER("userCenter"),
    WELFARE_CARD("welfareCard"),
    ACTIVITY_CARD("activityCard"),
    BANNER_CARD("bannerCard"),
    INSTANT_GAME_CARD("instantGameCard"),
    ;
    private String typeEnums;

    public String getTypeEnums() {
        return typeEnums;
    }

    HelperCardEnums(String typeEnums) {
        this.typeEnums = typeEnums;
    }
}
