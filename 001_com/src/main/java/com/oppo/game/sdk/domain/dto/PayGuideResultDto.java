/*
 * Returns the outcome of claiming a payment-guide award: the gift redeem code and instructions,
 * award content and type, a Voucher with a count, the activity id and an award id. The fields
 * carry protostuff tags 11 to 18 and are reached only through plain getters and setters. There is
 * no constructor beyond the implicit one, so every value starts at null or 0.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class PayGuideResultDto extends ResultDto {

    @Tag(11)
    private String giftRedeemCode;

    @Tag(12)
    private String giftInstructions;

    @Tag(13)
    private String awardContent;

    @Tag(14)
    private int awardType;

    @Tag(15)
    private Voucher voucher;

    /**
     * Stored separately from voucher. Nothing here keeps this count in step with the Voucher
     * object or limits its range.
     */
    @Tag(16)
    private int voucherNum;

    @Tag(17)
    private int actId;

    /**
     * Held as a String while actId is an int, so the two ids are not interchangeable types.
     */
    @Tag(18)
    private String awardId;

    public String getGiftRedeemCode() {
        return giftRedeemCode;
    }

    public void setGiftRedeemCode(String giftRedeemCode) {
        this.giftRedeemCode = giftRedeemCode;
    }

    public String getGiftInstructions() {
        return giftInstructions;
    }

    public void setGiftInstructions(String giftInstructions) {
        this.giftInstructions = giftInstructions;
    }

    public String getAwardContent() {
        return awardContent;
    }

    public void setAwardContent(String awardContent) {
        this.awardContent = awardContent;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    public int getVoucherNum() {
        return voucherNum;
    }

    public void setVoucherNum(int voucherNum) {
        this.voucherNum = voucherNum;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    /**
     * Ends with super.toString(), so inherited ResultDto output follows this class's own fields.
     */
    @Override
    public String toString() {
        return "PayGuideResultDto{" +
                "giftRedeemCode='" + giftRedeemCode + '\'' +
                ", giftInstructions='" + giftInstructions + '\'' +
                ", awardContent='" + awardContent + '\'' +
                ", awardType=" + awardType +
                ", voucher=" + voucher +
                ", voucherNum=" + voucherNum +
                ", actId=" + actId +
                ", awardId='" + awardId + '\'' +
                "} " + super.toString();
    }
}
