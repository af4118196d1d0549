/*
 * Describes one popup shown to the client: images, text, a jump target, a type code, attached
 * vouchers and gifts, and display settings such as start time and priority. Fields carry
 * protostuff tags 1 to 19, so the tag numbers, not the field order, define the serialised form and
 * must not be reused. Type codes are plain ints; the nested PopupType and PicType enums list the
 * known values, but nothing here checks that a stored int matches one of them.
 */
package com.oppo.game.sdk.domain.dto.popup;

import io.protostuff.Tag;

import java.util.List;

/**
 * Every int field defaults to 0 when unset, a value that matches no PopupType or PicType code;
 * startTime is a Long and stays null instead.
 */
public class PopupDto {

    /**
     * 横图地址
     */
    @Tag(1)
    private String horizontalUrl;

    /**
     * 竖图地址
     */
    @Tag(2)
    private String verticalUrl;

    @Tag(3)
    private String content;

    /**
     * 图片类型，1:异形图，2:奖励模板
     * @see com.oppo.game.sdk.domain.dto.popup.PopupDto.PicType
     */
    @Tag(4)
    private int picType;

    /**
     * 跳转地址
     */
    @Tag(value = 5)
    private String jumpUrl;

    /**
     * 弹窗类型
     * @see com.oppo.game.sdk.domain.dto.popup.PopupDto.PopupType
     */
    @Tag(6)
    private int popupType;

    /**
     * 代金券列表
     */
    @Tag(7)
    private List<PopupVoucherDto> voucherList;

    /**
     * 礼包列表
     */
    @Tag(8)
    private List<PopupGiftDto> giftList;

    /**
     * 配置id
     */
    @Tag(9)
    private String configId;

    /**
     * 标题
     */
    @Tag(10)
    private String title;

    /**
     * 特权名称
     */
    @Tag(11)
    private String tabName;

    /**
     * vip等级
     */
    @Tag(12)
    private int vipLevel;


    /**
     * This id and the package name below are plain strings with no check here, carried under tags
     * 13 and 14.
     */
    @Tag(13)
    private String oppoAppId;

    @Tag(14)
    private String oppoPkgName;

    /**
     * 开始时间
     */
    @Tag(15)
    private Long startTime;

    /**
     * 按钮地址
     */
    @Tag(16)
    private String buttonUrl;

    /**
     * 福利类型名字
     */
    @Tag(17)
    private String welfareTypeStr;


    /**
     * 福利id
     */
    @Tag(18)
    private int welfareId;


    /**
     * 弹窗优先级
     */
    @Tag(19)
    private int priority;


    public String getWelfareTypeStr() {
        return welfareTypeStr;
    }

    public void setWelfareTypeStr(String welfareTypeStr) {
        this.welfareTypeStr = welfareTypeStr;
    }

    public int getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(int welfareId) {
        this.welfareId = welfareId;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Priority is a plain int with no range check; how values are ranked is left to the callers.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public void setOppoAppId(String oppoAppId) {
        this.oppoAppId = oppoAppId;
    }

    public String getOppoPkgName() {
        return oppoPkgName;
    }

    public void setOppoPkgName(String oppoPkgName) {
        this.oppoPkgName = oppoPkgName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the raw int, so callers compare it with PicType.BIZARRE.getValue() (1) or
     * PicType.AWARD_MODEL.getValue() (2); this class has no lookup from int to enum constant.
     */
    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Returns the raw code as well, so a stored 11 must be matched by the caller against
     * PopupType.PAY_GUIDE.getValue().
     */
    public int getPopupType() {
        return popupType;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    /**
     * voucherList and giftList are stored and returned as the same references, so a change made
     * through a returned list shows up in this popup.
     */
    public List<PopupVoucherDto> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<PopupVoucherDto> voucherList) {
        this.voucherList = voucherList;
    }

    public List<PopupGiftDto> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<PopupGiftDto> giftList) {
        this.giftList = giftList;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHorizontalUrl() {
        return horizontalUrl;
    }

    public void setHorizontalUrl(String horizontalUrl) {
        this.horizontalUrl = horizontalUrl;
    }

    public String getVerticalUrl() {
        return verticalUrl;
    }

    public void setVerticalUrl(String verticalUrl) {
        this.verticalUrl = verticalUrl;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Returns null when no start time was set, and unboxing that into a long throws
     * NullPointerException.
     */
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    @Override
    public String toString() {
        return "PopupDto{" +
                "horizontalUrl='" + horizontalUrl + '\'' +
                ", verticalUrl='" + verticalUrl + '\'' +
                ", content='" + content + '\'' +
                ", picType=" + picType +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", popupType=" + popupType +
                ", voucherList=" + voucherList +
                ", giftList=" + giftList +
                ", configId='" + configId + '\'' +
                ", title='" + title + '\'' +
                ", tabName='" + tabName + '\'' +
                ", vipLevel=" + vipLevel +
                ", oppoAppId='" + oppoAppId + '\'' +
                ", oppoPkgName='" + oppoPkgName + '\'' +
                ", startTime=" + startTime +
                ", buttonUrl='" + buttonUrl + '\'' +
                ", welfareTypeStr='" + welfareTypeStr + '\'' +
                ", welfareId=" + welfareId +
                '}';
    }

    /**
     * Codes run from 1 to 3 and then from 11 to 20, leaving 4 to 10 unused. A new type needs a
     * code not already taken here, because callers match on getValue().
     */
    public enum PopupType {
        AMBER_BIRTHDAY_WELFARE(1, "琥珀生日弹窗"),
        AMBER_UPGRADE_WELFARE(2, "琥珀升级弹窗"),
        MONTH_REBATE(3, "月充值返利弹窗"),
        PAY_GUIDE(11, "限时福利弹窗"),
        RECALL_OPERATION(12, "回流运营奖励弹窗"),
        OTHER_OPERATION(13, "其它奖励弹窗"),
        WORD_NOTICE(14, "文字公告弹窗"),
        STARRY_NOTICE(15, "繁星系统公告弹窗"),
        BIZARRE_NOTICE(16, "异形图公告弹窗"),
        RED_PACKET_ASSET(17,"支付宝转账红包资格过期弹窗"),
        BIZARRE_H5(18, "异形图 h5 弹窗"),
        BIZARRE_BOOK(19, "异形图预约转化"),
        HELPER_RECALL(20, "助手召回弹窗");

        /**
         * value is the code kept in PopupDto.popupType and name a readable label; getName returns
         * this label, not the constant identifier that Enum.name() gives.
         */
        int value;
        String name;

        PopupType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 图片类型
     */
    public enum PicType {
        /**
         * These two codes, 1 and 2, are the only picture types listed; 0, the default of picType,
         * matches neither.
         */
        BIZARRE(1, "异形图"),
        AWARD_MODEL(2, "奖励模板");

        /**
         * As in PopupType, getName returns the label, while Enum.name() still returns the constant
         * identifier such as AWARD_MODEL.
         */
        int value;
        String name;

        PicType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
