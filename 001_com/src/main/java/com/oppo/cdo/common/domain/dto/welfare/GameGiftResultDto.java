/*
 * Extends ResultDto with a gift id, a redemption code and an exchange flag, using hand-written
 * accessors instead of Lombok.
 */
package com.oppo.cdo.common.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class GameGiftResultDto extends ResultDto {

    /**
     * Tags start at 101 and must not reuse any tag number taken by a ResultDto field.
     */
    @Tag(value = 101)
    private long giftId; // 礼包id
    @Tag(value = 102)
    private String redemptionCode; // 兑换码
    @Tag(value = 103)
    private int canExchange; // 是否可以兑换

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public String getRedemptionCode() {
        return redemptionCode;
    }

    public void setRedemptionCode(String redemptionCode) {
        this.redemptionCode = redemptionCode;
    }

    public int getCanExchange() {
        return canExchange;
    }

    public void setCanExchange(int canExchange) {
        this.canExchange = canExchange;
    }

    @Override
    public String toString() {
        // Wraps the redemption code in single quotes; inherited ResultDto fields are not printed.
        return "GameGiftResultDto{"
                + "giftId="
                + giftId
                + ", redemptionCode='"
                + redemptionCode
                + '\''
                + ", canExchange="
                + canExchange
                + '}';
    }
}
