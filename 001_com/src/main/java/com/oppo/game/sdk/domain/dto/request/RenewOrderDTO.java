/*
 * Request body with twenty-two fields at tags 1 to 22. A blank line splits client and session
 * values (1 to 13) from product and callback values (14 to 22). It reuses many field names from
 * PreOrderDto with its own numbering, for instance token at 7 here and 11 there. It adds
 * signCallBackUrl and productId, which PreOrderDto lacks. All getters and setters are plain field
 * access.
 */
package com.oppo.game.sdk.domain.dto.request;

import io.protostuff.Tag;

public class RenewOrderDTO {
    /**
     * Tags are fixed wire numbers. New fields belong after 22, and shifting any existing number
     * would break decoding of messages from peers on the old layout.
     */
    @Tag(1)
    private String ticketNo;
    /**
     * count, sdkType and payType are ints and read 0 when not sent, so 0 doubles as unset.
     */
    @Tag(2)
    private int count;
    @Tag(3)
    private String pkgName;
    @Tag(4)
    private String sdkVersion;
    @Tag(5)
    private String adId;
    @Tag(6)
    private int sdkType;
    @Tag(7)
    private String token;
    @Tag(8)
    private int payType;
    @Tag(9)
    private String currencyCode;
    @Tag(10)
    private String ip;
    @Tag(11)
    private String gameAccount;
    @Tag(12)
    private String appVersion;
    /**
     * appKey sits at tag 13 here but at tag 6 in PreOrderDto, so a converter between the two must
     * copy by name, never by tag.
     */
    @Tag(13)
    private String appKey;

    /**
     * cpOrderId opens the product group at 14, versus 20 in PreOrderDto.
     */
    @Tag(14)
    private String cpOrderId;
    @Tag(15)
    private int price;
    @Tag(16)
    private String productName;
    @Tag(17)
    private String productDesc;
    @Tag(18)
    private String callBackUrl;
    /**
     * signCallBackUrl is a second URL beside callBackUrl. FirstOrderResp names its counterpart
     * signCallbackUrl with a lower-case b, so bean-name copying does not link them.
     */
    @Tag(19)
    private String signCallBackUrl;
    @Tag(20)
    private String attach;
    /**
     * productId is a string with no matching field in PreOrderDto, so converting from that class
     * leaves it null.
     */
    @Tag(21)
    private String productId;
    /**
     * age is kept as a string, as in PreOrderDto, so numeric checks need parsing and a null guard.
     */
    @Tag(22)
    private String age;

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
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

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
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

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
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

    public String getSignCallBackUrl() {
        return signCallBackUrl;
    }

    public void setSignCallBackUrl(String signCallBackUrl) {
        this.signCallBackUrl = signCallBackUrl;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
