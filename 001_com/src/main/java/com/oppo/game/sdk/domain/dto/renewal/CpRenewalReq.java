/*
 * Bundles the parameters of a renewal request: an agreement number, a sign value, product text, a
 * price with its currency code, order and callback details, a package name and a region. The class
 * is a plain protostuff message with no logic, and tags 1 to 11 fix where each field sits in the
 * encoded form.
 */
package com.oppo.game.sdk.domain.dto.renewal;

import io.protostuff.Tag;

public class CpRenewalReq{

	/**
	 * Changing any tag number here changes the wire layout, so messages written with the old
	 * numbers would no longer map onto these fields.
	 */
	@Tag(1)
	private String agreementNo;
	
	@Tag(2)
	private String sign;

	@Tag(3)
	private String productName;

	@Tag(4)
	private String productDesc;

	/**
	 * price is a primitive int, so an omitted price reads as 0. This class fixes no unit for it
	 * beyond the currencyCode field beside it.
	 */
	@Tag(5)
	private int price;

	@Tag(6)
	private String currencyCode;//货币类型

	@Tag(7)
    private String cpOrderId;//游戏订单号

	@Tag(8)
    private String cpCallbackUrl;//游戏回调URL
	
	@Tag(9)
    private String cpAttach;//CP透传参数

	@Tag(10)
	private String pkgName;
	
	@Tag(11)
	private String region;

	public String getAgreementNo() {
		return agreementNo;
	}

	public void setAgreementNo(String agreementNo) {
		this.agreementNo = agreementNo;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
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

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}


	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getCpCallbackUrl() {
		return cpCallbackUrl;
	}

	public void setCpCallbackUrl(String cpCallbackUrl) {
		this.cpCallbackUrl = cpCallbackUrl;
	}

	public String getCpAttach() {
		return cpAttach;
	}

	public void setCpAttach(String cpAttach) {
		this.cpAttach = cpAttach;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
