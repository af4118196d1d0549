/*
 * Reduced voucher configuration as a protostuff message with tags 1 to 14, holding the amount,
 * discount, date and quantity fields but no scope strings. Tags 1 to 11 match VoucherConfigDto
 * name for name and type for type. However, maxStorage, grantNum and vouSourceTag use 12, 13 and
 * 14 here against 14, 15 and 18 there, so serialized data from one class does not line those three
 * fields up with the other.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import io.protostuff.Tag;

import java.sql.Timestamp;

public class VoucherConfigSummery {
	
	/**
	 * id
	 */
	@Tag(1)
	private long configId;
	
	/**
	 * 优惠券配置名称
	 */
	@Tag(2)
	private String name;
	
	/**
	 * 类型，1代金券，2运费券，3折扣券
	 */
	@Tag(3)
	private int type;
	
	/**
	 * 生效类型，1固定有效期，2当日起有效天数
	 */
	@Tag(4)
	private int effectType;
	
	/**
	 * 生效天数，当日起开始算
	 */
	@Tag(5)
	private int effectDays;
	
	/**
	 * 生效开始时间
	 */
	@Tag(6)
	private Timestamp effectiveTime; 
	
	/**
	 * 过期时间
	 */
	@Tag(7)
	private Timestamp expireTime;
	
	/**
	 * 抵扣金额，如果为0，表示是折扣券
	 */
	@Tag(8)
	private int amountFixed;
	
	/**
	 * 最小消费金额
	 */
	@Tag(9)
	private int minConsume;
	
	/**
	 * 最大抵扣金额
	 */
	@Tag(10)
	private int maxAmount;
	
	/**
	 * 折扣
	 */
	@Tag(11)
	private float discount;
	
	/**
     * 优惠券发行总量
     */
	@Tag(12)
    private Integer maxStorage;
	
	/**
     * 每个用户领取数量
     */
	@Tag(13)
    private Integer grantNum;

	/**
	 * 优惠券渠道标识
	 */
	@Tag(14)
	private String vouSourceTag;

	public long getConfigId() {
		return configId;
	}

	public void setConfigId(long configId) {
		this.configId = configId;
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

	public int getEffectType() {
		return effectType;
	}

	public void setEffectType(int effectType) {
		this.effectType = effectType;
	}

	public int getEffectDays() {
		return effectDays;
	}

	public void setEffectDays(int effectDays) {
		this.effectDays = effectDays;
	}

	/**
	 * Stored and returned by reference; Timestamp is mutable, so setTime on a returned object
	 * changes this summary.
	 */
	public Timestamp getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(Timestamp effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public Timestamp getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(Timestamp expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * amountFixed, minConsume and maxAmount are plain ints with no range check here.
	 */
	public int getAmountFixed() {
		return amountFixed;
	}

	public void setAmountFixed(int amountFixed) {
		this.amountFixed = amountFixed;
	}

	public int getMinConsume() {
		return minConsume;
	}

	public void setMinConsume(int minConsume) {
		this.minConsume = minConsume;
	}

	public int getMaxAmount() {
		return maxAmount;
	}

	public void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
	}

	/**
	 * A float, so a discount such as 0.8 is stored approximately.
	 */
	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	/**
	 * maxStorage and grantNum are the only nullable numbers here; every other numeric field reads
	 * 0 when unset.
	 */
	public Integer getMaxStorage() {
		return maxStorage;
	}

	public void setMaxStorage(Integer maxStorage) {
		this.maxStorage = maxStorage;
	}

	public Integer getGrantNum() {
		return grantNum;
	}

	public void setGrantNum(Integer grantNum) {
		this.grantNum = grantNum;
	}

	public String getVouSourceTag() {
		return vouSourceTag;
	}

	public void setVouSourceTag(String vouSourceTag) {
		this.vouSourceTag = vouSourceTag;
	}

	@Override
	public String toString() {
		// Prints all 14 fields. Strings get single quotes, so a null name shows as 'null', and
		// Timestamps print through Timestamp.toString.
		return "VoucherConfigSummery{" +
				"configId=" + configId +
				", name='" + name + '\'' +
				", type=" + type +
				", effectType=" + effectType +
				", effectDays=" + effectDays +
				", effectiveTime=" + effectiveTime +
				", expireTime=" + expireTime +
				", amountFixed=" + amountFixed +
				", minConsume=" + minConsume +
				", maxAmount=" + maxAmount +
				", discount=" + discount +
				", maxStorage=" + maxStorage +
				", grantNum=" + grantNum +
				", vouSourceTag='" + vouSourceTag + '\'' +
				'}';
	}
}
