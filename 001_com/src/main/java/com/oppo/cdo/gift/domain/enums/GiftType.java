/*
 * Gives the two gift kinds integer codes: NORMAL_TYPE is 0 and VIP_TYPE is 1.
 */
package com.oppo.cdo.gift.domain.enums;

/**
 * 系统定义的两种开服礼包
 */
public enum GiftType {
    NORMAL_TYPE(0), VIP_TYPE(1);

    private Integer type;

    public Integer getType(){
        return type;
    }
    private GiftType(Integer type){
        this.type = type;
    }
}
