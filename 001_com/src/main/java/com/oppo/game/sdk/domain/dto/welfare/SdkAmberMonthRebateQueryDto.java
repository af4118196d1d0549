/*
 * Bundles four separately built parts of a monthly rebate query answer into one protostuff
 * message: an amber voucher display object, the monthly rebate info, a voucher config and an SDK
 * voucher record. Any part may be left null, and tags 1 to 4 fix each part's wire slot no matter
 * how the fields are named or ordered.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.game.sdk.domain.dto.voucher.SdkVoucherInfo;
import com.oppo.game.sdk.domain.dto.voucher.VoucherConfigDto;

import io.protostuff.Tag;

public class SdkAmberMonthRebateQueryDto {
    @Tag(1)
    private SdkAmberVoucherDto voucherInfo;
    @Tag(2)
    private SdkAmberMonthRebateInfoDto monthlyRebateInfo;
    @Tag(3)
    private VoucherConfigDto voucherConfigDto;
    @Tag(4)
    private SdkVoucherInfo sdkVoucherInfo;

    public SdkAmberVoucherDto getVoucherInfo() {
        return voucherInfo;
    }

    public void setVoucherInfo(SdkAmberVoucherDto voucherInfo) {
        this.voucherInfo = voucherInfo;
    }

    public SdkAmberMonthRebateInfoDto getMonthlyRebateInfo() {
        return monthlyRebateInfo;
    }

    public void setMonthlyRebateInfo(SdkAmberMonthRebateInfoDto monthlyRebateInfo) {
        this.monthlyRebateInfo = monthlyRebateInfo;
    }

    public VoucherConfigDto getVoucherConfigDto() {
        return voucherConfigDto;
    }

    public void setVoucherConfigDto(VoucherConfigDto voucherConfigDto) {
        this.voucherConfigDto = voucherConfigDto;
    }

    public SdkVoucherInfo getSdkVoucherInfo() {
        return sdkVoucherInfo;
    }

    public void setSdkVoucherInfo(SdkVoucherInfo sdkVoucherInfo) {
        this.sdkVoucherInfo = sdkVoucherInfo;
    }

    /**
     * Each part is printed through its own toString, and string concatenation turns a null part
     * into the text "null" instead of throwing.
     */
    @Override
    public String toString() {
        return "SdkAmberMonthRebateQueryDto{" +
                "voucherInfo=" + voucherInfo +
                ", monthlyRebateInfo=" + monthlyRebateInfo +
                ", voucherConfigDto=" + voucherConfigDto +
                ", sdkVoucherInfo=" + sdkVoucherInfo +
                '}';
    }
}
