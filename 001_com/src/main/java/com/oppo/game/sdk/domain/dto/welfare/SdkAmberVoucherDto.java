/*
 * Describes a voucher for display and sends every figure, including amount, minimum spend and
 * maximum discount, as a preformatted String rather than a number, so no arithmetic or rounding
 * happens here. Nine tagged fields travel in protostuff form. Accessors pass references straight
 * in and out, and toString prints all nine.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

public class SdkAmberVoucherDto {
    @Tag(value = 1)
    private String vouName;
    @Tag(value = 2)
    private String vouSubName;
    /**
     * Amount and unit are kept as two separate strings, and nothing in this class joins them.
     */
    @Tag(value = 3)
    private String vouAmount;
    @Tag(value = 4)
    private String vouUnit;
    @Tag(value = 5)
    private String vouMinConsume;
    @Tag(value = 6)
    private String vouMaxDiscount;
    /**
     * expireTime and vouStatus have no private modifier, so code in this package can read or write
     * them without the accessors; a change to how they are handled must cover both routes.
     */
    @Tag(value = 7)
    String expireTime;
    /**
     * vouStatus is the only field that is not a String, and it is boxed, so it stays null when
     * unset.
     */
    @Tag(value = 8)
    Integer vouStatus;
    @Tag(value = 9)
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getVouName() {
        return vouName;
    }

    public void setVouName(String vouName) {
        this.vouName = vouName;
    }

    public String getVouSubName() {
        return vouSubName;
    }

    public void setVouSubName(String vouSubName) {
        this.vouSubName = vouSubName;
    }

    public String getVouAmount() {
        return vouAmount;
    }

    public void setVouAmount(String vouAmount) {
        this.vouAmount = vouAmount;
    }

    public String getVouUnit() {
        return vouUnit;
    }

    public void setVouUnit(String vouUnit) {
        this.vouUnit = vouUnit;
    }

    public String getVouMinConsume() {
        return vouMinConsume;
    }

    public void setVouMinConsume(String vouMinConsume) {
        this.vouMinConsume = vouMinConsume;
    }

    public String getVouMaxDiscount() {
        return vouMaxDiscount;
    }

    public void setVouMaxDiscount(String vouMaxDiscount) {
        this.vouMaxDiscount = vouMaxDiscount;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public Integer getVouStatus() {
        return vouStatus;
    }

    public void setVouStatus(Integer vouStatus) {
        this.vouStatus = vouStatus;
    }

    @Override
    public String toString() {
        return "SdkAmberVoucherDto{" +
                "vouName='" + vouName + '\'' +
                ", vouSubName='" + vouSubName + '\'' +
                ", vouAmount='" + vouAmount + '\'' +
                ", vouUnit='" + vouUnit + '\'' +
                ", vouMinConsume='" + vouMinConsume + '\'' +
                ", vouMaxDiscount='" + vouMaxDiscount + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", vouStatus=" + vouStatus +
                ", subTitle='" + subTitle + '\'' +
                '}';
    }
}
