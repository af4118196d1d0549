/*
 * Response for a classified voucher listing: three VouInfo lists (to be used, already used, not
 * available), a count for each, an app name and a server time, all added on top of the inherited
 * ResultDto fields. Fields here are tagged 11 to 18 for protostuff, so a new field needs a number
 * unused both here and in ResultDto.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class VouListClassifyDto extends ResultDto {
	
	/**
	 * 待使用优惠券总数
	 */
	@Tag(11)
	private int toBeUsedVouTotal;
	
	/**
	 * 已使用优惠券总数
	 */
	@Tag(12)
	private int alreadyUsedVouTotal;
	
	/**
	 * 不可用优惠券总数
	 */
	@Tag(13)
	private int notAvailableVouTotal;
	
	/**
	 * 待使用优惠券列表
	 * 对应VouInfo
	 */
	@Tag(14)
	private List<VouInfo> toBeUsedVouList;
	
	/**
	 * 已使用优惠券列表
	 * 对应VouInfo
	 */
	@Tag(15)
	private List<VouInfo> alreadyUsedVouList;
	
	/**
	 * 不可用优惠券列表
	 * 对应VouInfo
	 */
	@Tag(16)
	private List<VouInfo> notAvailableVouList;

	@Tag(17)
	private String appName;

	/**
	 * A primitive long, so it reads 0 if never set.
	 */
	@Tag(18)
	private long serverTime;
	
	public VouListClassifyDto() {
	}

	/**
	 * Each total is its own int; nothing here derives it from the matching list, so a total and
	 * that list's size can differ.
	 */
	public int getToBeUsedVouTotal() {
		return toBeUsedVouTotal;
	}

	public void setToBeUsedVouTotal(int toBeUsedVouTotal) {
		this.toBeUsedVouTotal = toBeUsedVouTotal;
	}

	public int getAlreadyUsedVouTotal() {
		return alreadyUsedVouTotal;
	}

	public void setAlreadyUsedVouTotal(int alreadyUsedVouTotal) {
		this.alreadyUsedVouTotal = alreadyUsedVouTotal;
	}

	public int getNotAvailableVouTotal() {
		return notAvailableVouTotal;
	}

	public void setNotAvailableVouTotal(int notAvailableVouTotal) {
		this.notAvailableVouTotal = notAvailableVouTotal;
	}

	public List<VouInfo> getToBeUsedVouList() {
		return toBeUsedVouList;
	}

	public void setToBeUsedVouList(List<VouInfo> toBeUsedVouList) {
		this.toBeUsedVouList = toBeUsedVouList;
	}

	public List<VouInfo> getAlreadyUsedVouList() {
		return alreadyUsedVouList;
	}

	public void setAlreadyUsedVouList(List<VouInfo> alreadyUsedVouList) {
		this.alreadyUsedVouList = alreadyUsedVouList;
	}

	public List<VouInfo> getNotAvailableVouList() {
		return notAvailableVouList;
	}

	public void setNotAvailableVouList(List<VouInfo> notAvailableVouList) {
		this.notAvailableVouList = notAvailableVouList;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	@Override
	public String toString() {
		// Lists render through List.toString, which calls VouInfo.toString on each element and so
		// gives nested JSON-style objects. A null list prints as null, and inherited ResultDto
		// fields are not included.
		return "{" +
				"\"toBeUsedVouTotal\":" + toBeUsedVouTotal +
				",\"alreadyUsedVouTotal\":" + alreadyUsedVouTotal +
				",\"notAvailableVouTotal\":" + notAvailableVouTotal +
				",\"toBeUsedVouList\":" + toBeUsedVouList +
				",\"alreadyUsedVouList\":" + alreadyUsedVouList +
				",\"notAvailableVouList\":" + notAvailableVouList +
				",\"appName\":\"" + appName + '\"' +
				",\"serverTime\":" + serverTime +
				'}';
	}
}
