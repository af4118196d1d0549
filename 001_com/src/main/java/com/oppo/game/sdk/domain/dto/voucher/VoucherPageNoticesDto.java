/*
 * Wraps a ResultDto with a list of VoucherPageNotice at tag 11. The list is stored as passed, so
 * it may be null or empty when there are no notices.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class VoucherPageNoticesDto extends ResultDto {
    @Tag(11)
    private List<VoucherPageNotice> voucherPageNoticeList;

    public List<VoucherPageNotice> getVoucherPageNoticeList() {
        return voucherPageNoticeList;
    }

    public void setVoucherPageNoticeList(List<VoucherPageNotice> voucherPageNoticeList) {
        this.voucherPageNoticeList = voucherPageNoticeList;
    }
}
