/*
 * Voucher configuration carried by standard Java serialization rather than protostuff tags. Seven
 * numeric fields use wrapper types and can be null, while the rest are primitives that read 0 when
 * unset. Accessors store and return references as given, with no copies or checks.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

public class VoucherConfig implements Serializable {

    /**
     * Java serialization compares this value between the stream and the class, and a mismatch
     * makes deserialization fail with InvalidClassException, so changing it breaks reading
     * instances already stored.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 优惠券配置Id，唯一标记自增
     */
    private Long configId;

    /**
     * 游戏包名列表
     */
    private List<String> games;

    /**
     * 优惠券名称
     */
    private String vouName;

    /**
     * 类型1：代金券， 3：折扣券
     */
    private Integer vouType;

    /**
     * 优惠券过期时间（为空表示不过期）
     */
    private Timestamp expireTime;

    /**
     * 生效开始时间
     */
    private Timestamp effectiveTime;

    /**
     * 发行总量
     */
    private Integer maxStorage;

    /**
     * 每个用户领取数量
     */
    private Integer grantNum;

    /**
     * 代金券面值(最低抵扣金额)
     */
    private Integer amountFixed;

    /**
     * 最高抵扣金额
     */
    private Integer maxAmount;

    /**
     * 最低使用门槛，可以为0，表示不限制
     */
    private Integer minConsume;

    /**
     * 券生效类型（1=固定有效期；2=有效天数）
     */
    private int effectType;

    /**
     * 券有效天数
     */
    private int effectDays;

    /**
     * 折扣
     */
    private float vouDiscount;

    /**
     * 最大抵用倍数
     */
    private int maxCounteract;

    /**
     * 优惠券发行方(参考OPPO支付)
     */
    private int channel;

    /**
     * 地区信息(例如：CN)
     */
    private String region;

    /**
     * 币种(例如：CNY)
     */
    private String currency;

    /**
     * 优惠券发行场景
     */
    private int sourceId;

    public Long getConfigId() {
        return configId;
    }

    /**
     * The final parameter only stops the setter body from reassigning its argument; callers see no
     * difference, and the same holds for every setter here.
     */
    public void setConfigId(final Long configId) {
        this.configId = configId;
    }

    public List<String> getGames() {
        return games;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getGames.
     */
    public void setGames(final List<String> games) {
        this.games = games;
    }

    public String getVouName() {
        return vouName;
    }

    public void setVouName(final String vouName) {
        this.vouName = vouName;
    }

    public Integer getVouType() {
        return vouType;
    }

    public void setVouType(final Integer vouType) {
        this.vouType = vouType;
    }

    public Timestamp getExpireTime() {
        return expireTime;
    }

    /**
     * Timestamp is mutable and stored by reference, so calling setTime on the object passed in, or
     * on the one getExpireTime returns, changes this config's expiry.
     */
    public void setExpireTime(final Timestamp expireTime) {
        this.expireTime = expireTime;
    }

    public Timestamp getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(final Timestamp effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public Integer getMaxStorage() {
        return maxStorage;
    }

    public void setMaxStorage(final Integer maxStorage) {
        this.maxStorage = maxStorage;
    }

    public Integer getGrantNum() {
        return grantNum;
    }

    public void setGrantNum(final Integer grantNum) {
        this.grantNum = grantNum;
    }

    public Integer getAmountFixed() {
        return amountFixed;
    }

    public void setAmountFixed(final Integer amountFixed) {
        this.amountFixed = amountFixed;
    }

    public Integer getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(final Integer maxAmount) {
        this.maxAmount = maxAmount;
    }

    public Integer getMinConsume() {
        return minConsume;
    }

    /**
     * Being an Integer, minConsume can be null, which is separate from the 0 that the field
     * comment treats as no threshold.
     */
    public void setMinConsume(final Integer minConsume) {
        this.minConsume = minConsume;
    }

    /**
     * A primitive, so an unset config reads 0, which is neither of the two documented types.
     */
    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(final int effectType) {
        this.effectType = effectType;
    }

    public int getEffectDays() {
        return effectDays;
    }

    public void setEffectDays(final int effectDays) {
        this.effectDays = effectDays;
    }

    /**
     * vouDiscount and maxCounteract are primitives here, so unset values read 0 rather than null.
     */
    public float getVouDiscount() {
        return vouDiscount;
    }

    public void setVouDiscount(final float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    public int getMaxCounteract() {
        return maxCounteract;
    }

    public void setMaxCounteract(final int maxCounteract) {
        this.maxCounteract = maxCounteract;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(final int channel) {
        this.channel = channel;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(final int sourceId) {
        this.sourceId = sourceId;
    }
}
