/*
 * Response for one voucher shop activity, extending ResultDto. It holds special and regular lists
 * of SellableVoucher, a skin, server time, activity id, name, description and tab name, installed
 * app names, the current round's start and end times, and an int priority. VoucherShopRoundDTO
 * nests one of these beside its list of rounds. All lists and nested objects are held by reference
 * and may be null.
 */
package com.oppo.game.sdk.domain.dto.vouchershop;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class VoucherShopDTO extends ResultDto {
    @Tag(11)
    private List<SellableVoucher> specialVoucherList;
    @Tag(12)
    private List<SellableVoucher> voucherList;
    @Tag(13)
    private VoucherShopSkin voucherShopSkin;
    /**
     * serverTime, currentRoundStartTime and currentRoundEndTime are longs with no unit fixed here.
     * Comparing them makes sense only when the sender uses one clock and one unit for all three.
     */
    @Tag(14)
    private long serverTime;
    @Tag(15)
    private String activityId;
    @Tag(16)
    private String tabName;
    @Tag(17)
    private String activityDesc;
    /**
     * installedAppNames is a list of plain strings, unlike VouchersScopeDto, which wraps app names
     * in VoucherScopeAppInfo objects.
     */
    @Tag(18)
    private List<String> installedAppNames;
    @Tag(19)
    private long currentRoundStartTime;
    @Tag(20)
    private long currentRoundEndTime;
    @Tag(21)
    private String activityName;
    /**
     * priority is a primitive int, so an activity sent without it reads 0. This class neither
     * sorts nor compares by it.
     */
    @Tag(22)
    private int priority;

    public List<SellableVoucher> getSpecialVoucherList() {
        return specialVoucherList;
    }

    public void setSpecialVoucherList(List<SellableVoucher> specialVoucherList) {
        this.specialVoucherList = specialVoucherList;
    }

    public List<SellableVoucher> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<SellableVoucher> voucherList) {
        this.voucherList = voucherList;
    }

    public VoucherShopSkin getVoucherShopSkin() {
        return voucherShopSkin;
    }

    public void setVoucherShopSkin(VoucherShopSkin voucherShopSkin) {
        this.voucherShopSkin = voucherShopSkin;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public List<String> getInstalledAppNames() {
        return installedAppNames;
    }

    public void setInstalledAppNames(List<String> installedAppNames) {
        this.installedAppNames = installedAppNames;
    }

    public long getCurrentRoundStartTime() {
        return currentRoundStartTime;
    }

    public void setCurrentRoundStartTime(long currentRoundStartTime) {
        this.currentRoundStartTime = currentRoundStartTime;
    }

    public long getCurrentRoundEndTime() {
        return currentRoundEndTime;
    }

    public void setCurrentRoundEndTime(long currentRoundEndTime) {
        this.currentRoundEndTime = currentRoundEndTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
