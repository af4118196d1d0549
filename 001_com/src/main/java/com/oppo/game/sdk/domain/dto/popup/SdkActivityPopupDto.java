/*
 * Groups three activity payloads, a rebate, a voucher shop and a sign-in entry, under protostuff
 * tags 21 to 23, and is carried inside PriorityPopupDto under tag 14. Each getter returns null
 * until its setter runs; the same three payload types also appear as flat fields of
 * ComplexPopupDto.
 */
package com.oppo.game.sdk.domain.dto.popup;

import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

import io.protostuff.Tag;

/**
 * sdk活动弹窗
 * 兑换
 * 返利
 * 签到
 */
public class SdkActivityPopupDto {

    @Tag(21)
    private RebateResp rebatePopup;

    @Tag(22)
    private VoucherShopDTO voucherShopPopup;

    @Tag(23)
    private SigninIndexDto signinIndexPopup;

    public RebateResp getRebatePopup() {
        return rebatePopup;
    }

    public void setRebatePopup(RebateResp rebatePopup) {
        this.rebatePopup = rebatePopup;
    }

    public VoucherShopDTO getVoucherShopPopup() {
        return voucherShopPopup;
    }

    public void setVoucherShopPopup(VoucherShopDTO voucherShopPopup) {
        this.voucherShopPopup = voucherShopPopup;
    }

    public SigninIndexDto getSigninIndexPopup() {
        return signinIndexPopup;
    }

    public void setSigninIndexPopup(SigninIndexDto signinIndexPopup) {
        this.signinIndexPopup = signinIndexPopup;
    }
}
