/*
 * Describes one purchase order request as a plain bean whose fields protostuff serializes by their
 * tag numbers 1 to 10. Callers fill it through the setters and read it back through the getters.
 * No setter checks or converts its input, so any price, count or null string is stored as given.
 * toString renders every field, with strings in single quotes, for logging.
 */
package com.oppo.cdo.common.domain.dto.pay;

import io.protostuff.Tag;

import java.util.Map;

/**
 * Tag numbers fix the serialized layout, so renumbering or reusing a tag breaks decoding of data
 * written under the old numbers.
 */
public class OrderParamDto {
    /**
     * 商品价格
     */
    @Tag(1)
    private int price;

    /**
     * 商品名称
     */
    @Tag(2)
    private String productName;

    /**
     * 商品描述
     */
    @Tag(3)
    private String productDesc;

    /**
     * 购买数量
     */
    @Tag(4)
    private int count;

    /**
     * app版本号
     */
    @Tag(5)
    private String appVersion;

    /**
     * appId
     */
    @Tag(6)
    private long appId;

    /**
     * 计费插件类型
     */
    @Tag(7)
    private int chargePluginType;

    /**
     * 币种
     */
    @Tag(8)
    private String currencyCode;

    /**
     * 支付平台包名
     */
    @Tag(9)
    private String platformPkgName;

    /**
     * Free-form string extras under tag 10. The field stays null until setExt is called, and
     * setExt stores the caller's map reference itself.
     */
    @Tag(10)
    private Map<String,String> ext;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public int getChargePluginType() {
        return chargePluginType;
    }

    public void setChargePluginType(int chargePluginType) {
        this.chargePluginType = chargePluginType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPlatformPkgName() {
        return platformPkgName;
    }

    public void setPlatformPkgName(String platformPkgName) {
        this.platformPkgName = platformPkgName;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        // A null string field prints inside the quotes as productName='null', so the output cannot
        // tell a null from the literal text null.
        return "OrderParamDto{" +
                "price=" + price +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", count=" + count +
                ", appVersion='" + appVersion + '\'' +
                ", appId=" + appId +
                ", chargePluginType=" + chargePluginType +
                ", currencyCode='" + currencyCode + '\'' +
                ", platformPkgName='" + platformPkgName + '\'' +
                ", ext=" + ext +
                '}';
    }
}
