/*
 * Holds the data for one game popup: images, text, a jump link, picture and popup type codes,
 * voucher and gift lists, and IDs. Each field has a protostuff @Tag number that fixes its place in
 * the serialized form, so tags must stay unique and unchanged once data exists. picType and
 * popupType are stored as plain ints. The nested PicType and PopupType enums list the values they
 * are meant to carry, but nothing here converts or checks them.
 */
package com.heytap.game.sdk.domain.dto.popup;

import com.oppo.game.sdk.domain.dto.popup.PopupVoucherDto;

import com.oppo.game.sdk.domain.dto.popup.PopupGiftDto;

import io.protostuff.Tag;

import java.util.List;

/**
 * 游戏弹窗信息
 */
public class PopupDto {

    /**
     * 弹窗横板图 URL
     */
    @Tag(1)
    private String horizontalUrl;

    /**
     * 弹窗竖版图 URL
     */
    @Tag(2)
    private String verticalUrl;

    /**
     * 图片文案
     */
    @Tag(3)
    private String content;

    /**
     * 图片类型（参考PicType）
     */
    @Tag(4)
    private int picType;

    /**
     * 点击跳转 URL
     */
    @Tag(5)
    private String jumpUrl;

    /**
     * 弹窗类型（参考PopupType）
     */
    @Tag(6)
    private int popupType;

    /**
     * 优惠券列表
     */
    @Tag(7)
    private List<PopupVoucherDto> voucherList;

    /**
     * 礼包列表
     */
    @Tag(8)
    private List<PopupGiftDto> giftList;

    /**
     * 弹窗配置 ID
     */
    @Tag(9)
    private String configId;

    /**
     * 标题
     */
    @Tag(10)
    private String title;

    /**
     * tab 名称
     */
    @Tag(11)
    private String tabName;

    /**
     * VIP 等级
     */
    @Tag(12)
    private int vipLevel;


    /**
     * 开始时间
     */
    @Tag(15)
    private Long startTime;

    /**
     * Tag 13 is declared after startTime's tag 15. Protostuff identifies a field by its tag
     * number, not its position in the source, so reordering these lines has no effect, but
     * renumbering them would stop earlier serialized data from mapping here.
     */
    @Tag(13)
    private String oppoAppId;

    /**
     * Together with 13, this fills the gap between vipLevel (12) and startTime (15), so the next
     * new field should take tag 16.
     */
    @Tag(14)
    private String oppoPkgName;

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
     * Returns the raw code. An unset int reads as 0, which matches no PopupType constant. A value
     * such as 5 also matches none, because the codes jump from 3 to 11.
     */
    public int getPopupType() {
        return popupType;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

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
     * startTime is a boxed Long, so unlike the int fields it can be null when never set;
     * auto-unboxing it without a check throws NullPointerException.
     */
    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /**
     * Prints every field except oppoAppId and oppoPkgName, so those two do not appear in text
     * built from this method.
     */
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
                ", startTime=" + startTime +
                '}';
    }

    /**
     * Codes 1 and 2 are the values picType is expected to hold. The enum has no lookup from an
     * int, so callers compare against getValue themselves.
     */
    public enum PicType {
        /**
         * 异形图
         */
        BIZARRE(1, "异形图"),

        /**
         * 奖励模板
         */
        AWARD_MODEL(2, "奖励模板");

        int value;
        String name;
        PicType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the Chinese label given to the constructor, for example 异形图 for BIZARRE. The
         * inherited name() still returns the identifier "BIZARRE".
         */
        public String getName() {
            return name;
        }
    }

    /**
     * Codes are not contiguous: 1 to 3 are the 琥珀 and rebate popups, 11 to 19 are the operation
     * and notice popups, and 4 to 10 are unused. Like PicType, it has no reverse lookup, so
     * matching a popupType means scanning values() and comparing getValue.
     */
    public enum PopupType {


        /**
         * 琥珀生日弹窗
         */
        AMBER_BIRTHDAY_WELFARE(1, "琥珀生日弹窗"),


        /**
         * 琥珀升级弹窗
         */
        AMBER_UPGRADE_WELFARE(2, "琥珀升级弹窗"),


        /**
         * 月充值返利弹窗
         */
        MONTH_REBATE(3, "月充值返利弹窗"),

        /**
         * 限时福利弹窗
         */
        PAY_GUIDE(11, "限时福利弹窗"),

        /**
         * 回流运营奖励弹窗
         */
        RECALL_OPERATION(12, "回流运营奖励弹窗"),

        /**
         * 其它奖励弹窗
         */
        OTHER_OPERATION(13, "其它奖励弹窗"),

        /**
         * 文字公告弹窗
         */
        WORD_NOTICE(14, "文字公告弹窗"),

        /**
         * 繁星系统公告弹窗
         */
        STARRY_NOTICE(15, "繁星系统公告弹窗"),

        /**
         * 异形图公告弹窗
         */
        BIZARRE_NOTICE(16, "异形图公告弹窗"),

        /**
         * 支付宝转账红包资格过期弹窗
         */
        RED_PACKET_ASSET(17, "支付宝转账红包资格过期弹窗"),

        /**
         * 异形图 h5 弹窗
         */
        BIZARRE_H5(18, "异形图 h5 弹窗"),

        /**
         * 异形图预约转化
         */
        BIZARRE_BOOK(19, "异形图预约转化");

        int value;
        String name;

        PopupType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the Chinese label, for example 文字公告弹窗 for WORD_NOTICE (14), not the constant's
         * identifier.
         */
        public String getName() {
            return name;
        }
    }
}
