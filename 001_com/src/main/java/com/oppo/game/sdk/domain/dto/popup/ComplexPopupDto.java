/*
 * Bundles several popup payloads into one response on top of a ResultDto result: a list of plain
 * popups plus a rebate, a voucher shop, a voucher shop round and a sign-in payload. Each field is
 * a protostuff slot tagged 11 to 15. Every getter returns null until its setter runs, unlike the
 * lazily filled getters of PriorityPopupDto.
 */
package com.oppo.game.sdk.domain.dto.popup;

import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopRoundDTO;

import io.protostuff.Tag;

import java.util.List;

public class ComplexPopupDto extends ResultDto {
    @Tag(11)
    private List<PopupDto> popupDtoList;
    @Tag(12)
    private RebateResp rebatePopup;
    @Tag(13)
    private VoucherShopDTO voucherShopPopup;
    /**
     * Tag 14 sits between the voucher shop and sign-in slots while its getter comes last; the tag
     * number, not the field or getter order, identifies the field when serialised.
     */
    @Tag(14)
    private VoucherShopRoundDTO voucherShopRoundDTO;
    @Tag(15)
    private SigninIndexDto signinIndexPopup;

    public ComplexPopupDto() {
    }

    /**
     * Builds a status-only result from a code and message, leaving every popup slot null.
     */
    public ComplexPopupDto(String code, String msg) {
        super(code, msg);
    }

    public List<PopupDto> getPopupDtoList() {
        return popupDtoList;
    }

    public void setPopupDtoList(List<PopupDto> popupDtoList) {
        this.popupDtoList = popupDtoList;
    }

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

    public VoucherShopRoundDTO getVoucherShopRoundDTO() {
        return voucherShopRoundDTO;
    }

    public void setVoucherShopRoundDTO(VoucherShopRoundDTO voucherShopRoundDTO) {
        this.voucherShopRoundDTO = voucherShopRoundDTO;
    }

    /**
     * Lists the fields in tag order, and the popup list and nested payloads print through their
     * own toString output.
     */
    @Override
    public String toString() {
        return "ComplexPopupDto{" + "popupDtoList=" + popupDtoList + ", rebatePopup=" + rebatePopup + ", voucherShopPopup="
                + voucherShopPopup + ", voucherShopRoundDTO=" + voucherShopRoundDTO + ", signinIndexPopup=" + signinIndexPopup + '}';
    }
}
