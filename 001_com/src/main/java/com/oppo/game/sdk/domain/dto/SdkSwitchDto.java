/*
 * Groups twenty-six settings, mostly nested SwitchItem objects plus Boolean, boolean, int, long,
 * Integer, String and Set fields, bound to protostuff tags 1 to 26. Unlike the result DTOs, it
 * does not extend ResultDto, so its numbering starts at 1. Every accessor reads or writes a field
 * directly, with no validation or defaults, so any nested switch the sender left out comes back as
 * null.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

import java.util.Set;

/**
 * Changing the Tag number of any field breaks decoding against peers still using the old number;
 * renaming a field does not.
 */
public class SdkSwitchDto {
    /**
     * Null unless the sender included it, so callers must null-check each SwitchItem getter before
     * reading from the result.
     */
    @Tag(1)
    private SwitchItem forumSwitch;
    @Tag(2)
    private SwitchItem operaNoticeSwitch;
    @Tag(3)
    private SwitchItem exitPopupAdSwitch;
    /**
     * A boxed Boolean has three states: null when unset, or true or false when sent. Unboxing a
     * null value throws NullPointerException.
     */
    @Tag(4)
    private Boolean deviceRealNameEnable;
    /**
     * Held as a plain string and returned as is by its getter; nothing here masks, clears or
     * checks it.
     */
    @Tag(5)
    private String sdkAssistSecret;
    /**
     * A primitive boolean, so unlike deviceRealNameEnable it cannot tell unset from false, and
     * both read as false.
     */
    @Tag(6)
    private boolean gameBuoySwitch;
    @Tag(7)
    private SwitchItem realNameSwitch;
    @Tag(8)
    private SwitchItem exitPopupSwitch;
    @Tag(9)
    private SwitchItem splashNoticeSwitch;
    /**
     * A free-form string whose format is not parsed or checked anywhere in this class.
     */
    @Tag(10)
    private String unifiedRealNameBrandScope;
    @Tag(11)
    private SwitchItem rebateSwitch;
    /**
     * The getter returns the stored set itself, not a copy, so adding to or removing from it
     * changes this object. It is null until set.
     */
    @Tag(12)
    private Set<String> sdkBuoyBlacklist;
    /**
     * Boxed like deviceRealNameEnable, so null means the value was not sent.
     */
    @Tag(13)
    private Boolean allTranslationSwitch;
    /**
     * A boxed Integer that is null when absent, so code comparing it as an int must check for null
     * first.
     */
    @Tag(14)
    private Integer onlineServiceVipLevel;
    @Tag(15)
    private SwitchItem customerServiceSwitch;
    @Tag(16)
    private SwitchItem realNameReqSwitch;
    @Tag(17)
    private SwitchItem marqueeSwitch;
    /**
     * orderDelayTime is an int while checkOrderDelayTime (tag 22) is a long. No unit is stated for
     * either, and both read 0 when unset.
     */
    @Tag(18)
    private int orderDelayTime;
    /**
     * Kept apart from the device-level switch at tag 20; each is read on its own, and nothing here
     * makes one override the other.
     */
    @Tag(19)
    private SwitchItem antiAddictionUserPaySwitch;
    @Tag(20)
    private SwitchItem antiAddictionDevicePaySwitch;
    /**
     * Primitive, so it is false both when disabled and when never sent.
     */
    @Tag(21)
    private boolean upgradeAutoReceiveSwitch;
    @Tag(22)
    private long checkOrderDelayTime;
    @Tag(23)
    private SwitchItem horizontalPaySwitch;
    /**
     * Despite the can- name this is a long, not a boolean, so callers compare a number; it is 0
     * when unset.
     */
    @Tag(24)
    private long canAssistantShow;
    @Tag(25)
    private SwitchItem popupSwitch;
    /**
     * A boxed Boolean like the other enable flags, so it is null when absent.
     */
    @Tag(26)
    private Boolean randomDeviceIdEnable;

    public SwitchItem getForumSwitch() {
        return forumSwitch;
    }

    public void setForumSwitch(SwitchItem forumSwitch) {
        this.forumSwitch = forumSwitch;
    }

    public SwitchItem getOperaNoticeSwitch() {
        return operaNoticeSwitch;
    }

    public void setOperaNoticeSwitch(SwitchItem operaNoticeSwitch) {
        this.operaNoticeSwitch = operaNoticeSwitch;
    }

    public SwitchItem getExitPopupAdSwitch() {
        return exitPopupAdSwitch;
    }

    public void setExitPopupAdSwitch(SwitchItem exitPopupAdSwitch) {
        this.exitPopupAdSwitch = exitPopupAdSwitch;
    }

    public Boolean getDeviceRealNameEnable() {
        return deviceRealNameEnable;
    }

    public void setDeviceRealNameEnable(Boolean deviceRealNameEnable) {
        this.deviceRealNameEnable = deviceRealNameEnable;
    }

    public String getSdkAssistSecret() {
        return sdkAssistSecret;
    }

    public void setSdkAssistSecret(String sdkAssistSecret) {
        this.sdkAssistSecret = sdkAssistSecret;
    }

    /**
     * Primitive boolean fields use is- getters while the Boolean ones use get-, as bean naming
     * conventions require for each type.
     */
    public boolean isGameBuoySwitch() {
        return gameBuoySwitch;
    }

    public void setGameBuoySwitch(boolean gameBuoySwitch) {
        this.gameBuoySwitch = gameBuoySwitch;
    }

    public SwitchItem getRealNameSwitch() {
        return realNameSwitch;
    }

    public void setRealNameSwitch(SwitchItem realNameSwitch) {
        this.realNameSwitch = realNameSwitch;
    }

    public SwitchItem getExitPopupSwitch() {
        return exitPopupSwitch;
    }

    public void setExitPopupSwitch(SwitchItem exitPopupSwitch) {
        this.exitPopupSwitch = exitPopupSwitch;
    }

    public SwitchItem getSplashNoticeSwitch() {
        return splashNoticeSwitch;
    }

    public void setSplashNoticeSwitch(SwitchItem splashNoticeSwitch) {
        this.splashNoticeSwitch = splashNoticeSwitch;
    }

    public String getUnifiedRealNameBrandScope() {
        return unifiedRealNameBrandScope;
    }

    public void setUnifiedRealNameBrandScope(String unifiedRealNameBrandScope) {
        this.unifiedRealNameBrandScope = unifiedRealNameBrandScope;
    }

    public SwitchItem getRebateSwitch() {
        return rebateSwitch;
    }

    public void setRebateSwitch(SwitchItem rebateSwitch) {
        this.rebateSwitch = rebateSwitch;
    }

    public Set<String> getSdkBuoyBlacklist() {
        return sdkBuoyBlacklist;
    }

    public void setSdkBuoyBlacklist(Set<String> sdkBuoyBlacklist) {
        this.sdkBuoyBlacklist = sdkBuoyBlacklist;
    }

    public Boolean getAllTranslationSwitch() {
        return allTranslationSwitch;
    }

    public void setAllTranslationSwitch(Boolean allTranslationSwitch) {
        this.allTranslationSwitch = allTranslationSwitch;
    }

    public Integer getOnlineServiceVipLevel() {
        return onlineServiceVipLevel;
    }

    public void setOnlineServiceVipLevel(Integer onlineServiceVipLevel) {
        this.onlineServiceVipLevel = onlineServiceVipLevel;
    }

    public SwitchItem getCustomerServiceSwitch() {
        return customerServiceSwitch;
    }

    public void setCustomerServiceSwitch(SwitchItem customerServiceSwitch) {
        this.customerServiceSwitch = customerServiceSwitch;
    }

    public SwitchItem getRealNameReqSwitch() {
        return realNameReqSwitch;
    }

    public void setRealNameReqSwitch(SwitchItem realNameReqSwitch) {
        this.realNameReqSwitch = realNameReqSwitch;
    }

    public SwitchItem getMarqueeSwitch() {
        return marqueeSwitch;
    }

    public void setMarqueeSwitch(SwitchItem marqueeSwitch) {
        this.marqueeSwitch = marqueeSwitch;
    }

    public int getOrderDelayTime() {
        return orderDelayTime;
    }

    public void setOrderDelayTime(int orderDelayTime) {
        this.orderDelayTime = orderDelayTime;
    }

    public SwitchItem getAntiAddictionUserPaySwitch() {
        return antiAddictionUserPaySwitch;
    }

    public void setAntiAddictionUserPaySwitch(SwitchItem antiAddictionUserPaySwitch) {
        this.antiAddictionUserPaySwitch = antiAddictionUserPaySwitch;
    }

    public SwitchItem getAntiAddictionDevicePaySwitch() {
        return antiAddictionDevicePaySwitch;
    }

    public void setAntiAddictionDevicePaySwitch(SwitchItem antiAddictionDevicePaySwitch) {
        this.antiAddictionDevicePaySwitch = antiAddictionDevicePaySwitch;
    }

    public boolean isUpgradeAutoReceiveSwitch() {
        return upgradeAutoReceiveSwitch;
    }

    public void setUpgradeAutoReceiveSwitch(boolean upgradeAutoReceiveSwitch) {
        this.upgradeAutoReceiveSwitch = upgradeAutoReceiveSwitch;
    }

    public long getCheckOrderDelayTime() {
        return checkOrderDelayTime;
    }

    public void setCheckOrderDelayTime(long checkOrderDelayTime) {
        this.checkOrderDelayTime = checkOrderDelayTime;
    }

    public SwitchItem getHorizontalPaySwitch() {
        return horizontalPaySwitch;
    }

    public void setHorizontalPaySwitch(SwitchItem horizontalPaySwitch) {
        this.horizontalPaySwitch = horizontalPaySwitch;
    }

    public long getCanAssistantShow() {
        return canAssistantShow;
    }

    public void setCanAssistantShow(long canAssistantShow) {
        this.canAssistantShow = canAssistantShow;
    }

    public SwitchItem getPopupSwitch() {
        return popupSwitch;
    }

    public void setPopupSwitch(SwitchItem popupSwitch) {
        this.popupSwitch = popupSwitch;
    }

    public Boolean getRandomDeviceIdEnable() {
        return randomDeviceIdEnable;
    }
}
