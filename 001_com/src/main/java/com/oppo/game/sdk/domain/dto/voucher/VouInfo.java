/*
 * Describes one voucher as a protostuff message. Every field carries an @Tag number, and
 * protostuff identifies fields on the wire by those numbers rather than by declaration order,
 * which is why the device fields declared first hold tags 18 to 21. Tags 1 to 21 are all taken, so
 * a new field needs an unused number such as 22. Changing an existing number stops already
 * serialized data from mapping onto the right field. The class only stores values: amounts, status
 * codes and date strings are kept as set, with no conversion or checks.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import io.protostuff.Tag;

public class VouInfo {

	@Tag(21)
	private int deviceType;

	/**
	 * Initialized to true, so a new instance reports usable until setDeviceCanUse(false) is
	 * called; the other device fields start at 0 or null.
	 */
	@Tag(18)
	private boolean deviceCanUse = true;

	@Tag(19)
	private String deviceUseDescription;

	@Tag(20)
	private String deviceUseJumpUrl;

	/**
	 * 优惠券Id
	 */
	@Tag(1)
	private String vouId;
	
	/**
	 * 优惠券名称
	 */
	@Tag(2)
	private String vouName;
	
	/**
	 *优惠券配置Id
	 */
	@Tag(3)
	private long configId;
	
	/**
	 *优惠券类型：
	 * 1：代金券
	 * 3：折扣券
	 */
	@Tag(4)
	private int vouType;
	
	/**
	 *初次发行优惠券金额（面值）
	 */
	@Tag(5)
	private int amount;
	
	/**
	 *优惠券余额
	 */
	@Tag(6)
	private int balance;
	
	/**
	 * 最大抵扣金额
	 */
	@Tag(7)
	private int maxCounteract;
	
	/**
	 * 使用门槛
	 */
	@Tag(8)
	private int minConsume;

	/**
	 * 作用域黑名单
	 */
	@Tag(9)
	private String blackScopeId;
	
	/**
	 * 优惠券发行方场景
	 */
	@Tag(10)
	private int sourceTag;
	
	/**
	 * 领取后30秒以内是否不允许退款
	 * 0: 否
	 * 1: 是
	 */
	@Tag(11)
	private int newVoucher;
	
	/**
	 * 0：待使用
	 * 1：使用中
	 * 2：已失效
	 * 3：已使用
	 * 4：已过期
	 * 5：已禁用
	 *
	 */
	@Tag(12)
	private int vouStatus;
	
	/**
	 * 优惠券有效期开始时间
	 * 格式(2017-01-01 00:00:00)
	 */
	@Tag(13)
	private String effectiveTime;
	
	/**
	 * 优惠券有效期结束时间
	 * 格式(2017-01-10 23:59:59)
	 */
	@Tag(14)
	private String expireTime;
	
	/**
	 * 折扣，按照百分比
	 * 例如八折，这个字段取值0.8
	 */
	@Tag(15)
	private float vouDiscount;
	
	/**
	 * 是否单端券混发
	 */
	@Tag(16)
	private Boolean singleScope;

	/**
	 * 优惠券角标显示
	 */
	@Tag(17)
	private String messageId;

	/**
	 * Leaves every field at its Java default except deviceCanUse: ints, the long and the float at
	 * 0, strings and singleScope null.
	 */
	public VouInfo() {
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public boolean isDeviceCanUse() {
		return deviceCanUse;
	}

	public void setDeviceCanUse(boolean deviceCanUse) {
		this.deviceCanUse = deviceCanUse;
	}

	public String getDeviceUseDescription() {
		return deviceUseDescription;
	}

	public void setDeviceUseDescription(String deviceUseDescription) {
		this.deviceUseDescription = deviceUseDescription;
	}

	public String getDeviceUseJumpUrl() {
		return deviceUseJumpUrl;
	}

	public void setDeviceUseJumpUrl(String deviceUseJumpUrl) {
		this.deviceUseJumpUrl = deviceUseJumpUrl;
	}

	public String getVouId() {
		return vouId;
	}

	public void setVouId(String vouId) {
		this.vouId = vouId;
	}

	public String getVouName() {
		return vouName;
	}

	public void setVouName(String vouName) {
		this.vouName = vouName;
	}

	public long getConfigId() {
		return configId;
	}

	public void setConfigId(long configId) {
		this.configId = configId;
	}

	public int getVouType() {
		return vouType;
	}

	public void setVouType(int vouType) {
		this.vouType = vouType;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * balance and amount are separate ints; nothing here keeps balance at or below amount.
	 */
	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getMaxCounteract() {
		return maxCounteract;
	}

	public void setMaxCounteract(int maxCounteract) {
		this.maxCounteract = maxCounteract;
	}

	public int getMinConsume() {
		return minConsume;
	}

	public void setMinConsume(int minConsume) {
		this.minConsume = minConsume;
	}

	public String getBlackScopeId() {
		return blackScopeId;
	}

	public void setBlackScopeId(String blackScopeId) {
		this.blackScopeId = blackScopeId;
	}

	public int getSourceTag() {
		return sourceTag;
	}

	public void setSourceTag(int sourceTag) {
		this.sourceTag = sourceTag;
	}

	public int getNewVoucher() {
		return newVoucher;
	}

	public void setNewVoucher(int newVoucher) {
		this.newVoucher = newVoucher;
	}

	public int getVouStatus() {
		return vouStatus;
	}

	public void setVouStatus(int vouStatus) {
		this.vouStatus = vouStatus;
	}

	public String getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * A float, so fractions such as 0.8 are held approximately, and results computed from it carry
	 * float rounding.
	 */
	public float getVouDiscount() {
		return vouDiscount;
	}

	public void setVouDiscount(float vouDiscount) {
		this.vouDiscount = vouDiscount;
	}

	/**
	 * A Boolean wrapper, so besides true and false it can be null when never set, and toString
	 * then writes the bare word null.
	 */
	public Boolean getSingleScope() {
		return singleScope;
	}

	public void setSingleScope(Boolean singleScope) {
		this.singleScope = singleScope;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	@Override
	public String toString() {
		// Builds JSON-style text by hand covering only the fields tagged 1 to 17; the four device
		// fields are left out. String fields are wrapped in double quotes, so a null one appears
		// as "null" in quotes, while numeric fields and singleScope are written bare.
		return "{" +
				"\"vouId\":\"" + vouId + '\"' +
				",\"vouName\":\"" + vouName + '\"' +
				",\"configId\":" + configId +
				",\"vouType\":" + vouType +
				",\"amount\":" + amount +
				",\"balance\":" + balance +
				",\"maxCounteract\":" + maxCounteract +
				",\"minConsume\":" + minConsume +
				",\"blackScopeId\":\"" + blackScopeId + '\"' +
				",\"sourceTag\":" + sourceTag +
				",\"newVoucher\":" + newVoucher +
				",\"vouStatus\":" + vouStatus +
				",\"effectiveTime\":\""       + effectiveTime       + '\"' +
				",\"expireTime\":\""          + expireTime          + '\"' +
				",\"vouDiscount\":"           + vouDiscount         +
				",\"singleScope\":"           + singleScope         +
				",\"messageId\":\""           + messageId           + '\"' +
				'}';
	}
}
