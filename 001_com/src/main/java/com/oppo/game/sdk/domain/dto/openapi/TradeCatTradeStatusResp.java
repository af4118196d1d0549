/*
 * Reports a trade's sale status, update time, listing time, delisting time and buyer phone number.
 * Each field carries an io.protostuff @Tag that fixes its number in the protostuff schema.
 * Changing or reusing a tag number alters the wire format and breaks data written with the old
 * numbers. Reordering the fields in source does not.
 */
package com.oppo.game.sdk.domain.dto.openapi;

import io.protostuff.Tag;

public class TradeCatTradeStatusResp {

    /**
     * 交易状态
     */
    @Tag(1)
    private Integer saleStatus;

    /**
     * 交易更新时间
     */
    @Tag(2)
    private Long updateTime;

    /**
     * 上架时间
     */
    @Tag(3)
    private Long saleTime;

    /**
     * 下架时间
     */
    @Tag(4)
    private Long offsaleTime;

    /**
     * 买家账号手机号
     */
    @Tag(5)
    private String buyerAccountTel;

    /**
     * The times are boxed Long values, so an absent time is null rather than zero and must be
     * checked before unboxing.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(Long saleTime) {
        this.saleTime = saleTime;
    }

    public Long getOffsaleTime() {
        return offsaleTime;
    }

    public void setOffsaleTime(Long offsaleTime) {
        this.offsaleTime = offsaleTime;
    }


    public Integer getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(Integer saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getBuyerAccountTel() {
        return buyerAccountTel;
    }

    public void setBuyerAccountTel(String buyerAccountTel) {
        this.buyerAccountTel = buyerAccountTel;
    }

    @Override
    public String toString() {
        return "TradeCatTradeStatusResp{" +
                "saleStatus=" + saleStatus +
                ", updateTime=" + updateTime +
                ", saleTime=" + saleTime +
                ", offsaleTime=" + offsaleTime +
                ", buyerAccountTel='" + buyerAccountTel + '\'' +
                '}';
    }


}
