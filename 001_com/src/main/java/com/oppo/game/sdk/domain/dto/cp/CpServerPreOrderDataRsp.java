/*
 * Holds a single payTicket string, set either through the one-argument constructor or through the
 * setter; it carries no protostuff tags.
 */
package com.oppo.game.sdk.domain.dto.cp;

/**
 * 二级收银台数据存储类
 */
public class CpServerPreOrderDataRsp {

    private String payTicket;

    @Override
    public String toString() {
        return "CpServerOrderDataRsp{" +
                "payTicket='" + payTicket + '\'' +
                '}';
    }

    /**
     * The no-argument constructor leaves payTicket null.
     */
    public CpServerPreOrderDataRsp() {
    }

    public CpServerPreOrderDataRsp(String payTicket) {
        this.payTicket = payTicket;
    }

    public String getPayTicket() {
        return payTicket;
    }

    public void setPayTicket(String payTicket) {
        this.payTicket = payTicket;
    }
}
