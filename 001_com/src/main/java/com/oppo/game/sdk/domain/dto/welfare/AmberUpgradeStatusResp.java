/*
 * Groups a level value, a nested VoucherConfigDto, a status code, a voucher count, a minimum level
 * and a welfare id, tagged 1 to 6 for protostuff and exposed through plain accessors. toString
 * renders the nested VoucherConfigDto through that class's own toString.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.game.sdk.domain.dto.voucher.VoucherConfigDto;

import io.protostuff.Tag;

public class AmberUpgradeStatusResp {
    @Tag(1)
    private Integer userLevel;
    @Tag(2)
    private VoucherConfigDto voucherConfigDto;
    /**
     * status is a primitive int, so unlike the Integer fields beside it, an unset value reads as 0
     * and cannot be told apart from a real 0.
     */
    @Tag(3)
    private int status;
    @Tag(4)
    private Integer voucherCount;
    /**
     * minLevel is a string while userLevel is an Integer, so the caller must convert one of them
     * before comparing the two, for example parsing a minLevel of "3" before checking it against a
     * userLevel of 5.
     */
    @Tag(5)
    private String minLevel;
    @Tag(6)
    private Integer welfareId;

    public Integer getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(Integer userLevel) {
        this.userLevel = userLevel;
    }

    public VoucherConfigDto getVoucherConfigDto() {
        return voucherConfigDto;
    }

    public void setVoucherConfigDto(VoucherConfigDto voucherConfigDto) {
        this.voucherConfigDto = voucherConfigDto;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(Integer voucherCount) {
        this.voucherCount = voucherCount;
    }

    public String getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(String minLevel) {
        this.minLevel = minLevel;
    }

    public Integer getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(Integer welfareId) {
        this.welfareId = welfareId;
    }

    @Override
    public String toString() {
        return "AmberUpgradeStatusResp{" +
                "userLevel=" + userLevel +
                ", voucherConfigDto=" + voucherConfigDto +
                ", status=" + status +
                ", voucherCount=" + voucherCount +
                ", minLevel='" + minLevel + '\'' +
                ", welfareId=" + welfareId +
                '}';
    }
}
