/*
 * Groups VouScopeAppSummaryInfo lists into recently-played available, other available and
 * recently-played disabled, plus a separate count for the other-available group. The accessors
 * store and return the given list references, so later changes to a passed-in list show through
 * this object.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import java.util.List;

public class VouConfigScopeDto {

	/**
	 * 其他游戏可用券数量
	 */
	private int otherAvailableTotal;	
	
	/**
	 * 包内最近游戏可用券列表(VouScopeAppSummaryInfo)
	 */
	private List<VouScopeAppSummaryInfo> playingRecentlyAvailable;	
	
	/**
	 * 其它游戏可用券列表(VouScopeAppSummaryInfo)
	 */
	private List<VouScopeAppSummaryInfo> otherAvailable;
	
	/**
	 * 不可用
	 */
	private List<VouScopeAppSummaryInfo> playingRecentlyDisable;


	/**
	 * Stored on its own rather than computed from otherAvailable, so nothing here keeps it equal
	 * to that list's size.
	 */
	public int getOtherAvailableTotal() {
		return otherAvailableTotal;
	}

	public void setOtherAvailableTotal(int otherAvailableTotal) {
		this.otherAvailableTotal = otherAvailableTotal;
	}

	public List<VouScopeAppSummaryInfo> getPlayingRecentlyAvailable() {
		return playingRecentlyAvailable;
	}

	public void setPlayingRecentlyAvailable(List<VouScopeAppSummaryInfo> playingRecentlyAvailable) {
		this.playingRecentlyAvailable = playingRecentlyAvailable;
	}

	public List<VouScopeAppSummaryInfo> getOtherAvailable() {
		return otherAvailable;
	}

	public void setOtherAvailable(List<VouScopeAppSummaryInfo> otherAvailable) {
		this.otherAvailable = otherAvailable;
	}

	public List<VouScopeAppSummaryInfo> getPlayingRecentlyDisable() {
		return playingRecentlyDisable;
	}

	public void setPlayingRecentlyDisable(List<VouScopeAppSummaryInfo> playingRecentlyDisable) {
		this.playingRecentlyDisable = playingRecentlyDisable;
	}


	/**
	 * Each list renders through List.toString, which calls toString on each VouScopeAppSummaryInfo
	 * element; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "VouConfigScopeDto{" +
				"otherAvailableTotal=" + otherAvailableTotal +
				", playingRecentlyAvailable=" + playingRecentlyAvailable +
				", otherAvailable=" + otherAvailable +
				", playingRecentlyDisable=" + playingRecentlyDisable +
				'}';
	}
}
