/*
 * Request bean carrying ssoid, brand and vouId as strings; all start null and nothing here
 * validates them, so whoever builds or reads the request must enforce any required fields.
 */
package com.oppo.game.sdk.domain.dto.voucher;

/**
 * @Title: UsageVouStatusQueryReq
 * @Description: 用券状态查询的参数dto
 */
public class UsageVouStatusQueryReq {

    private String ssoid;
    private String brand;
    private String vouId;

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVouId() {
        return vouId;
    }

    public void setVouId(String vouId) {
        this.vouId = vouId;
    }

}
