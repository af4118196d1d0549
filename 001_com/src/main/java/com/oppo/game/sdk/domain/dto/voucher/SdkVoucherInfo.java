/*
 * Carries one voucher as 25 protostuff fields, numbered 1 to 25 in declaration order. They cover
 * identity (id, vouId, configId, sourceId), naming and description text, and type and status
 * codes. They also hold int values such as minConsumption, balance and maxCounteract, a float
 * discount, validity times as strings, currency and region, and scope data as strings with
 * matching black-list strings. The class only stores values and parses none of the times, id lists
 * or codes; toString prints all 25 fields.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import io.protostuff.Tag;

public class SdkVoucherInfo {

    /**
     * Tag numbers, not field names, identify each value in the encoded form. Renaming a field
     * leaves the encoding unchanged, while changing or reusing a tag breaks decoding by peers that
     * still use the old numbers.
     */
    @Tag(value = 1)
    private int id;
    @Tag(value = 2)
    private String name;
    @Tag(value = 3)
    private int type;
    @Tag(value = 4)
    private int minConsumption;
    @Tag(value = 5)
    private int balance;
    @Tag(value = 6)
    private int count;
    /**
     * status and the other int codes here default to 0 when a sender omits them, so a real 0
     * cannot be told apart from an unset value.
     */
    @Tag(value = 7)
    private int status;
    /**
     * Times are plain strings, so ordering them with compareTo matches time order only if every
     * sender uses the same fixed-width format.
     */
    @Tag(value = 8)
    private String expireTime;
    @Tag(value = 9)
    private String desc;
    @Tag(value = 10)
    private String scope;
    @Tag(value = 11)
    private String effectiveTime;   //券的生效时间
    /**
     * A float holds decimals only approximately; for example, 0.9f is stored as a value slightly
     * below 0.9, so compare with a tolerance.
     */
    @Tag(value = 12)
    private float vouDiscount;
    @Tag(value = 13)
    private int maxCounteract;
    @Tag(value = 14)
    private String currency;
    @Tag(value = 15)
    private String region;
    @Tag(value = 16)
    private String blackScope;

    /**
     * appIds and blackAppIds sit beside scope and blackScope as separate strings, and this class
     * keeps all four without checking that they agree.
     */
    @Tag(value = 17)
    private String appIds;

    @Tag(value = 18)
    private String blackAppIds;

    /**
     * Because the boolean field is named isSingleAppScope, the accessors are isSingleAppScope()
     * and setSingleAppScope(). Bean-based tools therefore see a property called singleAppScope,
     * while protostuff, which reads fields, uses tag 19.
     */
    @Tag(value = 19)
    private boolean isSingleAppScope;

    @Tag(value = 20)
    private String extensionName;
    /**
     * This is a long, like ActAwardVouInfo.configId, so the two can be compared without narrowing.
     */
    @Tag(value = 21)
    private long configId;

    @Tag(value = 22)
    private int vouSource;
    @Tag(value = 23)
    private int vouChannel;
    /**
     * A String id held alongside the int id at tag 1; nothing here links the two.
     */
    @Tag(value = 24)
    private String vouId;
    @Tag(value = 25)
    private int sourceId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMinConsumption() {
        return minConsumption;
    }

    public void setMinConsumption(int minConsumption) {
        this.minConsumption = minConsumption;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public float getVouDiscount() {
        return vouDiscount;
    }

    public void setVouDiscount(float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    public int getMaxCounteract() {
        return maxCounteract;
    }

    public void setMaxCounteract(int maxCounteract) {
        this.maxCounteract = maxCounteract;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBlackScope() {
        return blackScope;
    }

    public void setBlackScope(String blackScope) {
        this.blackScope = blackScope;
    }

    public String getAppIds() {
        return appIds;
    }

    public void setAppIds(String appIds) {
        this.appIds = appIds;
    }

    public String getBlackAppIds() {
        return blackAppIds;
    }

    public void setBlackAppIds(String blackAppIds) {
        this.blackAppIds = blackAppIds;
    }

    public boolean isSingleAppScope() {
        return isSingleAppScope;
    }

    public void setSingleAppScope(boolean singleAppScope) {
        isSingleAppScope = singleAppScope;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    public long getConfigId() {
        return configId;
    }

    public void setConfigId(long configId) {
        this.configId = configId;
    }

    public int getVouSource() {
        return vouSource;
    }

    public void setVouSource(int vouSource) {
        this.vouSource = vouSource;
    }

    public int getVouChannel() {
        return vouChannel;
    }

    public void setVouChannel(int vouChannel) {
        this.vouChannel = vouChannel;
    }

    public String getVouId() {
        return vouId;
    }

    public void setVouId(String vouId) {
        this.vouId = vouId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Prints the fields in tag order, 1 to 25, so the output lines up with the field numbers when
     * compared against an encoded message.
     */
    @Override
    public String toString() {
        return "SdkVoucherInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", minConsumption=" + minConsumption +
                ", balance=" + balance +
                ", count=" + count +
                ", status=" + status +
                ", expireTime='" + expireTime + '\'' +
                ", desc='" + desc + '\'' +
                ", scope='" + scope + '\'' +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", vouDiscount=" + vouDiscount +
                ", maxCounteract=" + maxCounteract +
                ", currency='" + currency + '\'' +
                ", region='" + region + '\'' +
                ", blackScope='" + blackScope + '\'' +
                ", appIds='" + appIds + '\'' +
                ", blackAppIds='" + blackAppIds + '\'' +
                ", isSingleAppScope=" + isSingleAppScope +
                ", extensionName='" + extensionName + '\'' +
                ", configId=" + configId +
                ", vouSource=" + vouSource +
                ", vouChannel=" + vouChannel +
                ", vouId='" + vouId + '\'' +
                ", sourceId=" + sourceId +
                '}';
    }
}
