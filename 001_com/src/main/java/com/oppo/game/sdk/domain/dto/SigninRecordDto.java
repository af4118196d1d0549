/*
 * Groups sign-in records into three lists of the same SigninRecordUnit type, one each for gift
 * packages, vouchers and nbean entries, under protostuff tags 11 to 13.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class SigninRecordDto extends ResultDto {
    @Tag(value = 11)
    private List<SigninRecordUnit> giftbagList;
    @Tag(value = 12)
    private List<SigninRecordUnit> voucherList;
    @Tag(value = 13)
    private List<SigninRecordUnit> nbeanList;

    /**
     * Each list is null until set, and the getters return the stored list rather than a copy.
     */
    public List<SigninRecordUnit> getGiftbagList() {
        return giftbagList;
    }

    public void setGiftbagList(List<SigninRecordUnit> giftbagList) {
        this.giftbagList = giftbagList;
    }

    public List<SigninRecordUnit> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<SigninRecordUnit> voucherList) {
        this.voucherList = voucherList;
    }

    public List<SigninRecordUnit> getNbeanList() {
        return nbeanList;
    }

    public void setNbeanList(List<SigninRecordUnit> nbeanList) {
        this.nbeanList = nbeanList;
    }
}
