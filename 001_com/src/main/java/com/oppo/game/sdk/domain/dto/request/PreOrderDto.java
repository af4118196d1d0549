/*
 * Request body with twenty-seven fields at tags 1 to 27. Tags 1 to 19 carry client, device and
 * session values; tags 20 to 27, set off by a blank line, carry the product and callback values.
 * RenewOrderDTO carries many of the same names under different tag numbers, so the two are not
 * interchangeable on the wire.
 */
package com.oppo.game.sdk.domain.dto.request;

import io.protostuff.Tag;

public class PreOrderDto {
    /**
     * Tag numbers are the wire contract. Append new fields after 27 and never renumber, or peers
     * built against the old numbers decode values into the wrong fields.
     */
    @Tag(1)
    private String ticketNo;
    @Tag(2)
    private String serverPrePay;
    /**
     * count is an int, so a sender that omits it yields 0 rather than null. Code that treats 0 as
     * a real count cannot tell the two cases apart.
     */
    @Tag(3)
    private int count;
    @Tag(4)
    private String pkgName;
    @Tag(5)
    private String sdkVersion;
    @Tag(6)
    private String appKey;
    @Tag(7)
    private String model;
    @Tag(8)
    private String adId;
    @Tag(9)
    private String accountIdCheck;
    @Tag(10)
    private int sdkType;
    @Tag(11)
    private String token;
    /**
     * payType and chargePluginType are ints with the same 0 default; sdkType at tag 10 behaves the
     * same.
     */
    @Tag(12)
    private int payType;
    @Tag(13)
    private String currencyCode;
    @Tag(14)
    private int chargePluginType;
    /**
     * ecologyExt is a nested message of type EcologyExt, resolved from this package. It is null
     * unless set, so callers must check before reading its fields.
     */
    @Tag(15)
    private EcologyExt ecologyExt;
    @Tag(16)
    private String ip;
    @Tag(17)
    private String gameAccount;
    @Tag(18)
    private String appVersion;
    /**
     * age is a string, not a number, so any comparison needs parsing first and must handle null or
     * non-numeric text.
     */
    @Tag(19)
    private String age;

    /**
     * Start of the product group. cpOrderId sits at tag 20 here but at tag 14 in RenewOrderDTO.
     */
    @Tag(20)
    private String cpOrderId;
    /**
     * price is a plain int; any unit conversion happens outside this class.
     */
    @Tag(21)
    private int price;
    @Tag(22)
    private String productName;
    @Tag(23)
    private String productDesc;
    @Tag(24)
    private String callBackUrl;
    @Tag(25)
    private String attach;
    @Tag(26)
    private String gameRole;
    /**
     * payTicket at 27 is separate from ticketNo at tag 1, and the two are set and read
     * independently.
     */
    @Tag(27)
    private String payTicket;

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getServerPrePay() {
        return serverPrePay;
    }

    public void setServerPrePay(String serverPrePay) {
        this.serverPrePay = serverPrePay;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAccountIdCheck() {
        return accountIdCheck;
    }

    public void setAccountIdCheck(String accountIdCheck) {
        this.accountIdCheck = accountIdCheck;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public int getChargePluginType() {
        return chargePluginType;
    }

    public void setChargePluginType(int chargePluginType) {
        this.chargePluginType = chargePluginType;
    }

    /**
     * Returns the nested object itself, so changes made through it alter this DTO.
     */
    public EcologyExt getEcologyExt() {
        return ecologyExt;
    }

    public void setEcologyExt(EcologyExt ecologyExt) {
        this.ecologyExt = ecologyExt;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGameAccount() {
        return gameAccount;
    }

    public void setGameAccount(String gameAccount) {
        this.gameAccount = gameAccount;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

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

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getGameRole() {
        return gameRole;
    }

    public void setGameRole(String gameRole) {
        this.gameRole = gameRole;
    }

    public String getPayTicket() {
        return payTicket;
    }

    public void setPayTicket(String payTicket) {
        this.payTicket = payTicket;
    }
}
