/*
 * Extends ResultDto with asset counts, a VipInfo object and several strings. All of them are
 * wrapper or reference types, so a missing value reads as null rather than 0.
 */
package com.oppo.game.sdk.domain.dto.asset;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class GameAssetResp extends ResultDto {

    // 资产转移授权书文档地址
    @Tag(16)
    private String assetMoveAuthClauseUrl;
    /**
     * Fields are declared out of tag order, with 16 and 17 before 11 to 15 and 18 last. Protostuff
     * keys each field by its tag, so declaration order does not change the message, but each
     * number must stay unique.
     */
    @Tag(17)
    private String nonce;
    // 可用可币
    @Tag(11)
    private Integer kebi;
    // 可用凭证
    @Tag(12)
    private Integer vouchCount;
    // 可用礼品兑换码
    @Tag(13)
    private Integer giftRedeemCount;
    // VIP 能量
    @Tag(14)
    private Integer vipEnerge;
    // VIP 信息
    @Tag(15)
    private VipInfo vipInfo;

    /**
     * voucherDoc uses tag 18, the highest number in this class, so a new field here needs a number
     * that is not already taken.
     */
    @Tag(18)
    private String voucherDoc;

    public String getVoucherDoc() {
        return voucherDoc;
    }

    public void setVoucherDoc(String voucherDoc) {
        this.voucherDoc = voucherDoc;
    }

    public String getAssetMoveAuthClauseUrl() {
        return assetMoveAuthClauseUrl;
    }

    public void setAssetMoveAuthClauseUrl(String assetMoveAuthClauseUrl) {
        this.assetMoveAuthClauseUrl = assetMoveAuthClauseUrl;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public Integer getKebi() {
        return kebi;
    }

    public void setKebi(Integer kebi) {
        this.kebi = kebi;
    }

    public Integer getVouchCount() {
        return vouchCount;
    }

    public void setVouchCount(Integer vouchCount) {
        this.vouchCount = vouchCount;
    }

    public Integer getGiftRedeemCount() {
        return giftRedeemCount;
    }

    public void setGiftRedeemCount(Integer giftRedeemCount) {
        this.giftRedeemCount = giftRedeemCount;
    }

    public Integer getVipEnerge() {
        return vipEnerge;
    }

    public void setVipEnerge(Integer vipEnerge) {
        this.vipEnerge = vipEnerge;
    }

    /**
     * Returns the VipInfo held by reference, so edits to it change this response.
     */
    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
