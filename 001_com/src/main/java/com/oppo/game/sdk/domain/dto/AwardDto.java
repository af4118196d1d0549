/*
 * Describes a single award shown to a player, which is either a gift package or a voucher
 * depending on awardType. The gift-specific fields hold a redeem code and instructions, and the
 * voucher field holds the coupon. Numeric tags fix each field's position in protostuff
 * serialization, so existing tag numbers must not be renumbered.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class AwardDto {
    /**
     * 礼包里面的标题
     */
    @Tag(value = 1)
    private String awardContent;
    /**
     * 1礼包2优惠券
     */
    @Tag(value = 2)
    private int awardType;

    /**
     * 图片url
     */
    @Tag(value = 3)
    private String awardPic;
    /**
     * 是否领取，false:未领取，true：已领取
     */
    @Tag(value = 4)
    private boolean isReceived=true;

    /**
     * 礼包兑换码，awardType=1时有效
     */
    @Tag(value = 5)
    private String giftRedeemCode;
    /**
     * 礼包使用说明，awardType=1时有效
     */
    @Tag(value = 6)
    private String giftInstructions;

    /**
     * 优惠券对象，awardType=2时有效
     */
    @Tag(value = 7)
    private Voucher voucher;

    /**
     * 玩家角色标识
     */
    @Tag(value = 8)
    private String maskSkin;

    /**
     * 礼包id|优惠券id 标识
     */
    @Tag(value = 9)
    private String awardSkin;

    /**
     * 礼包或优惠券id
     */
    @Tag(value = 10)
    private int voucherOrGiftId;

    /**
     * Holds the numeric id of whichever item awardType selects; it is the only field left out of
     * toString.
     */
    public int getVoucherOrGiftId() {
        return voucherOrGiftId;
    }

    public void setVoucherOrGiftId(int voucherOrGiftId) {
        this.voucherOrGiftId = voucherOrGiftId;
    }

    public String getAwardContent() {
        return awardContent;
    }

    public void setAwardContent(String awardContent) {
        this.awardContent = awardContent;
    }

    /**
     * Returns 0 when never set, which matches neither the gift code 1 nor the voucher code 2.
     */
    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public String getAwardPic() {
        return awardPic;
    }

    public void setAwardPic(String awardPic) {
        this.awardPic = awardPic;
    }

    /**
     * Returns true for a new instance because the field starts as true, so code that builds an
     * unclaimed award must call setReceived(false) explicitly.
     */
    public boolean isReceived() {
        return isReceived;
    }

    /**
     * With the isReceived and setReceived pair, JavaBeans introspection sees a property named
     * received, not isReceived.
     */
    public void setReceived(boolean received) {
        isReceived = received;
    }

    public String getGiftRedeemCode() {
        return giftRedeemCode;
    }

    public void setGiftRedeemCode(String giftRedeemCode) {
        this.giftRedeemCode = giftRedeemCode;
    }

    public String getGiftInstructions() {
        return giftInstructions;
    }

    public void setGiftInstructions(String giftInstructions) {
        this.giftInstructions = giftInstructions;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    public String getMaskSkin() {
        return maskSkin;
    }

    public void setMaskSkin(String maskSkin) {
        this.maskSkin = maskSkin;
    }

    public String getAwardSkin() {
        return awardSkin;
    }

    public void setAwardSkin(String awardSkin) {
        this.awardSkin = awardSkin;
    }

    @Override
    public String toString() {
        // Concatenates every field except voucherOrGiftId; null strings print as null inside the
        // quotes, and the voucher uses its own toString.
        return "AwardDto{" +
                "awardContent='" + awardContent + '\'' +
                ", awardType=" + awardType +
                ", awardPic='" + awardPic + '\'' +
                ", isReceived=" + isReceived +
                ", giftRedeemCode='" + giftRedeemCode + '\'' +
                ", giftInstructions='" + giftInstructions + '\'' +
                ", voucher=" + voucher +
                ", maskSkin='" + maskSkin + '\'' +
                ", awardSkin='" + awardSkin + '\'' +
                '}';
    }
}
