package com.oppo.game.sdk.domain.dto.voucher;

import io.protostuff.Tag;

import java.util.List;

public class VoucherPageNoticesDto {
    @Tag(1)
    private List<VoucherPageNotice> voucherPageNoticeList;

    public List<VoucherPageNotice> getVoucherPageNoticeList() {
        return voucherPageNoticeList;
    }

    public void setVoucherPageNoticeList(List<VoucherPageNotice> voucherPageNoticeList) {
        this.voucherPageNoticeList = voucherPageNoticeList;
    }
}
