/*
 * Stand-in for the aggregator SDK's pay event (outside code).
 */
package com.zeus.analytics.impl.ifc.entity;

public class PayEvent {

    private String payEvent;
    private int price;
    private String zeusOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    private String productCategory;
    private String payPlatform;
    private String payScene;

    public String getPayEvent() {
        return payEvent;
    }

    public void setPayEvent(String payEvent) {
        this.payEvent = payEvent;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public String getPayScene() {
        return payScene;
    }

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    @Override
    public String toString() {
        return "PayEvent{" + "payEvent=" + payEvent + ", " + "price=" + price + ", " + "zeusOrderId=" + zeusOrderId + ", " + "productId=" + productId + ", " + "productName=" + productName + ", " + "productDesc=" + productDesc + ", " + "productCategory=" + productCategory + ", " + "payPlatform=" + payPlatform + ", " + "payScene=" + payScene + "}";
    }
}
