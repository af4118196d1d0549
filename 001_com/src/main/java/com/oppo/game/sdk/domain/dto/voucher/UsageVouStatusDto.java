/*
 * Plain response bean for a voucher usage-status lookup: three strings (ssoid, vouId, status) and
 * an int total deduction, each passed through unchanged by its getter and setter.
 */
package com.oppo.game.sdk.domain.dto.voucher;

/**
 * @Title: UsageVouStatusDto
 * @Description: 从包里到券系统用券状态查询的返回参数dto
 */
public class UsageVouStatusDto {

    private String ssoid;
    private String vouId;
    private String status;
    /**
     * A primitive int, so an unset total reads 0 and cannot be told apart from a real zero
     * deduction.
     */
    private int totalDeductAmount;

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getVouId() {
        return vouId;
    }

    public void setVouId(String vouId) {
        this.vouId = vouId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalDeductAmount() {
        return totalDeductAmount;
    }

    public void setTotalDeductAmount(int totalDeductAmount) {
        this.totalDeductAmount = totalDeductAmount;
    }

}
