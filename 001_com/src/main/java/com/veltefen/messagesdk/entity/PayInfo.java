/*
 * Pairs a client type number with a pay string; there is no no-arg constructor, so both values
 * come in through the constructor and can be replaced later by the setters.
 */
package com.veltefen.messagesdk.entity;

public class PayInfo {

    private String payStr;
    private int clientType;

    /**
     * The arguments come in the order clientType then payStr, the reverse of the field order.
     */
    public PayInfo(int clientType, String payStr) {
        this.payStr = payStr;
        this.clientType = clientType;
    }

    public int getClientType() {
        return clientType;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    @Override
    public String toString() {
        // The printed label is PayStrInfo rather than the class name.
        return "PayStrInfo{" +
                "payStr='" + payStr + '\'' +
                ", clientType=" + clientType +
                '}';
    }
}
