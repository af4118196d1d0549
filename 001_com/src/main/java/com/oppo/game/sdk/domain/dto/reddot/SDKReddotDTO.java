/*
 * Response that extends ResultDto with eighteen lists of ReddotInfo, tagged 11 to 28, and two int
 * counters at tags 29 and 30. The lists share one element type and differ only by field name and
 * tag. A list left null is not written by protostuff, while an empty list is a distinct value.
 * Getters return the stored list and setters keep the caller's list, so no copy is made anywhere
 * in the class.
 */
package com.oppo.game.sdk.domain.dto.reddot;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class SDKReddotDTO extends ResultDto {
    /**
     * When adding a list, take the next free number after 30 rather than inserting one. Existing
     * numbers must keep their meaning for readers built against them.
     */
    @Tag(11)
    private List<ReddotInfo> vipDay;
    @Tag(12)
    private List<ReddotInfo> newPendingGift;
    @Tag(13)
    private List<ReddotInfo> expireVoucher;
    @Tag(14)
    private List<ReddotInfo> newVoucher;
    /**
     * newVoucher (14), newVoucherShop (15) and newPendingVoucher (25) are distinct fields despite
     * their similar names. Setting one leaves the others untouched.
     */
    @Tag(15)
    private List<ReddotInfo> newVoucherShop;
    @Tag(16)
    private List<ReddotInfo> newRebate;
    @Tag(17)
    private List<ReddotInfo> newRankActivity;
    @Tag(18)
    private List<ReddotInfo> newBanner;
    @Tag(19)
    private List<ReddotInfo> newWelfare;
    @Tag(20)
    private List<ReddotInfo> newActivity;
    @Tag(21)
    private List<ReddotInfo> newHot;
    @Tag(22)
    private List<ReddotInfo> newPrivilege;
    /**
     * vipDay (11), vipWelfare (23) and newVipActivity (27) are likewise independent lists with
     * their own tags.
     */
    @Tag(23)
    private List<ReddotInfo> vipWelfare;
    @Tag(24)
    private List<ReddotInfo> newSignInPoint;
    @Tag(25)
    private List<ReddotInfo> newPendingVoucher;
    @Tag(26)
    private List<ReddotInfo> newPoint;
    @Tag(27)
    private List<ReddotInfo> newVipActivity;
    /**
     * payTradeStatus closes the list block at 28. The two fields after it are ints, not lists.
     */
    @Tag(28)
    private List<ReddotInfo> payTradeStatus;
    /**
     * gameMsgCount and tribeMsgCount are primitive ints, so unlike the lists they are never null
     * and default to 0 when absent from a message.
     */
    @Tag(29)
    private int gameMsgCount;
    @Tag(30)
    private int tribeMsgCount;

    /**
     * Returns the list the setter stored, or null if none was set or decoded, so callers should
     * check for null before iterating.
     */
    public List<ReddotInfo> getVipDay() {
        return vipDay;
    }

    /**
     * Stores the reference given, so later changes the caller makes to that list are visible
     * through this DTO.
     */
    public void setVipDay(List<ReddotInfo> vipDay) {
        this.vipDay = vipDay;
    }

    public List<ReddotInfo> getNewPendingGift() {
        return newPendingGift;
    }

    public void setNewPendingGift(List<ReddotInfo> newPendingGift) {
        this.newPendingGift = newPendingGift;
    }

    public List<ReddotInfo> getExpireVoucher() {
        return expireVoucher;
    }

    public void setExpireVoucher(List<ReddotInfo> expireVoucher) {
        this.expireVoucher = expireVoucher;
    }

    public List<ReddotInfo> getNewVoucher() {
        return newVoucher;
    }

    public void setNewVoucher(List<ReddotInfo> newVoucher) {
        this.newVoucher = newVoucher;
    }

    public List<ReddotInfo> getNewVoucherShop() {
        return newVoucherShop;
    }

    public void setNewVoucherShop(List<ReddotInfo> newVoucherShop) {
        this.newVoucherShop = newVoucherShop;
    }

    public List<ReddotInfo> getNewRebate() {
        return newRebate;
    }

    public void setNewRebate(List<ReddotInfo> newRebate) {
        this.newRebate = newRebate;
    }

    public List<ReddotInfo> getNewRankActivity() {
        return newRankActivity;
    }

    public void setNewRankActivity(List<ReddotInfo> newRankActivity) {
        this.newRankActivity = newRankActivity;
    }

    public List<ReddotInfo> getNewBanner() {
        return newBanner;
    }

    public void setNewBanner(List<ReddotInfo> newBanner) {
        this.newBanner = newBanner;
    }

    public List<ReddotInfo> getNewWelfare() {
        return newWelfare;
    }

    public void setNewWelfare(List<ReddotInfo> newWelfare) {
        this.newWelfare = newWelfare;
    }

    public List<ReddotInfo> getNewActivity() {
        return newActivity;
    }

    public void setNewActivity(List<ReddotInfo> newActivity) {
        this.newActivity = newActivity;
    }

    public List<ReddotInfo> getNewHot() {
        return newHot;
    }

    public void setNewHot(List<ReddotInfo> newHot) {
        this.newHot = newHot;
    }

    public List<ReddotInfo> getNewPrivilege() {
        return newPrivilege;
    }

    public void setNewPrivilege(List<ReddotInfo> newPrivilege) {
        this.newPrivilege = newPrivilege;
    }

    public List<ReddotInfo> getVipWelfare() {
        return vipWelfare;
    }

    public void setVipWelfare(List<ReddotInfo> vipWelfare) {
        this.vipWelfare = vipWelfare;
    }

    public List<ReddotInfo> getNewSignInPoint() {
        return newSignInPoint;
    }

    public void setNewSignInPoint(List<ReddotInfo> newSignInPoint) {
        this.newSignInPoint = newSignInPoint;
    }

    public List<ReddotInfo> getNewPendingVoucher() {
        return newPendingVoucher;
    }

    public void setNewPendingVoucher(List<ReddotInfo> newPendingVoucher) {
        this.newPendingVoucher = newPendingVoucher;
    }

    public List<ReddotInfo> getNewPoint() {
        return newPoint;
    }

    public void setNewPoint(List<ReddotInfo> newPoint) {
        this.newPoint = newPoint;
    }

    public List<ReddotInfo> getNewVipActivity() {
        return newVipActivity;
    }

    public void setNewVipActivity(List<ReddotInfo> newVipActivity) {
        this.newVipActivity = newVipActivity;
    }

    public List<ReddotInfo> getPayTradeStatus() {
        return payTradeStatus;
    }

    public void setPayTradeStatus(List<ReddotInfo> payTradeStatus) {
        this.payTradeStatus = payTradeStatus;
    }

    public int getGameMsgCount() {
        return gameMsgCount;
    }

    public void setGameMsgCount(int gameMsgCount) {
        this.gameMsgCount = gameMsgCount;
    }

    public int getTribeMsgCount() {
        return tribeMsgCount;
    }

    public void setTribeMsgCount(int tribeMsgCount) {
        this.tribeMsgCount = tribeMsgCount;
    }
}
