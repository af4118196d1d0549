/*
 * Voucher configuration as a protostuff message, with tags 1 to 20 in declaration order. Alongside
 * the amount, discount and date fields it carries six strings for included and excluded scope:
 * names, ids and app id lists. Among the numeric fields only maxStorage and grantNum are wrapper
 * types that can be null; the others read 0 when unset.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import io.protostuff.Tag;

import java.sql.Timestamp;

public class VoucherConfigDto {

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
	 * 最大抵扣金额、运费封顶金额
	 */
	@Tag(10)
	private int maxAmount;
	
	/**
	 * 折扣
	 */
	@Tag(11)
	private float discount;

	/**
	 * 可用范围
	 */
	@Tag(12)
	private String scope;
	
	/**
	 * 不可用范围
	 */
	@Tag(13)
	private String blackScope;
	
	/**
	 * 优惠券发行总量
	 */
	@Tag(14)
	private Integer maxStorage;
	
	/**
	 * 每个用户领取数量
	 */
	@Tag(15)
	private Integer grantNum;

	/**
	 * 可用范围id
	 */
	@Tag(16)
	private String scopeId;

	/**
	 * 不可用范围id
	 */
	@Tag(17)
	private String blackScopeId;

	/**
	 * vouSourceTag 优惠券渠道标识
	 */
	@Tag(18)
	private String vouSourceTag;

	/**
	 * 以包列表方式展现可使用范围
	 */
	@Tag(19)
	private String appIds;

	/**
	 * 黑名单包展现
	 */
	@Tag(20)
	private String blackAppIds;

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
	 * Timestamps are stored and returned by reference, and Timestamp is mutable, so changes made
	 * through a returned object alter this DTO.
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
	 * amountFixed and type are set independently; nothing here makes type agree with whether
	 * amountFixed is 0.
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
	 * A float, so fractional discounts are held approximately.
	 */
	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getBlackScope() {
		return blackScope;
	}

	public void setBlackScope(String blackScope) {
		this.blackScope = blackScope;
	}

	/**
	 * Integer rather than int, so for both maxStorage and grantNum a null value can be told apart
	 * from an explicit 0.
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

	public String getScopeId() {
		return scopeId;
	}

	public void setScopeId(String scopeId) {
		this.scopeId = scopeId;
	}

	/**
	 * scopeId and blackScopeId are independent strings; nothing here checks them against scope and
	 * blackScope or against each other.
	 */
	public String getBlackScopeId() {
		return blackScopeId;
	}

	public void setBlackScopeId(String blackScopeId) {
		this.blackScopeId = blackScopeId;
	}

	/**
	 * vouSourceTag is a String here, unlike the int sourceTag in VouInfo, so any mapping between
	 * the two must convert types.
	 */
	public String getVouSourceTag() {
		return vouSourceTag;
	}

	public void setVouSourceTag(String vouSourceTag) {
		this.vouSourceTag = vouSourceTag;
	}

	/**
	 * appIds holds whatever string the caller sets; no list format inside it is parsed or checked
	 * here.
	 */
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

	/**
	 * Covers tags 1 to 18 only, leaving out appIds and blackAppIds. Strings are wrapped in single
	 * quotes, so a null one prints as 'null', and Timestamp values print through
	 * Timestamp.toString.
	 */
	@Override
	public String toString() {
		return "VoucherConfigDto{" +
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
				", scope='" + scope + '\'' +
				", blackScope='" + blackScope + '\'' +
				", maxStorage=" + maxStorage +
				", grantNum=" + grantNum +
				", scopeId='" + scopeId + '\'' +
				", blackScopeId='" + blackScopeId + '\'' +
				", vouSourceTag='" + vouSourceTag + '\'' +
				'}';
	}
}
