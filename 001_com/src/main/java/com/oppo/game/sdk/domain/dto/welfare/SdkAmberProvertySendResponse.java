/*
 * Holds the result of sending one amber award in protostuff form: an int type, a response id
 * string, a nullable status and an optional SDK voucher record. It offers plain accessors and a
 * toString over all four fields.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.game.sdk.domain.dto.voucher.SdkVoucherInfo;

import io.protostuff.Tag;

public class SdkAmberProvertySendResponse {
    @Tag(value = 1)
    private int type;
    @Tag(value = 2)
    private String awardRespId;
    /**
     * awardStatus is boxed, so a missing status stays null; comparing it with an int unboxes it
     * and throws NullPointerException when it is null.
     */
    @Tag(value = 3)
    private Integer awardStatus;
    @Tag(value = 4)
    private SdkVoucherInfo sdkVoucherInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAwardRespId() {
        return awardRespId;
    }

    public void setAwardRespId(String awardRespId) {
        this.awardRespId = awardRespId;
    }

    public Integer getAwardStatus() {
        return awardStatus;
    }

    public void setAwardStatus(Integer awardStatus) {
        this.awardStatus = awardStatus;
    }

    public SdkVoucherInfo getSdkVoucherInfo() {
        return sdkVoucherInfo;
    }

    public void setSdkVoucherInfo(SdkVoucherInfo sdkVoucherInfo) {
        this.sdkVoucherInfo = sdkVoucherInfo;
    }

    @Override
    public String toString() {
        return "SdkAmberProvertySendResponse{" +
                "type=" + type +
                ", awardRespId='" + awardRespId + '\'' +
                ", awardStatus=" + awardStatus +
                ", sdkVoucherInfo=" + sdkVoucherInfo +
                '}';
    }
}
