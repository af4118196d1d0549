/*
 * Carries one gift prize: the gift id, its redemption code and its usage instructions. Its
 * toString appends the parent's text. Unlike the other result types in this package, its fields
 * use protostuff tags 3 to 5 instead of starting at 11.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class PrizeDto extends ResultDto {

    /**
     * A long that reads 0 until setGiftId is called.
     */
    @Tag(3)
    private long giftId;

    @Tag(4)
    private String redemptionCode;

    @Tag(5)
    private String instructions;

    public String getRedemptionCode() {
        return redemptionCode;
    }

    public void setRedemptionCode(String redemptionCode) {
        this.redemptionCode = redemptionCode;
    }

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }


    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    @Override
    public String toString() {
        return "PrizeDto{" +
                "giftId=" + giftId +
                ", redemptionCode='" + redemptionCode + '\'' +
                ", instructions='" + instructions + '\'' +
                "} " + super.toString();
    }
}
