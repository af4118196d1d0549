/*
 * Extends ResultDto with an int total at tag 11 and a voucher list at tag 12. total is set on its
 * own and never computed from voucherDtoList, so it need not equal the list's size. toString
 * prints neither code nor msg from ResultDto.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class MyVouchersDto extends ResultDto {

    @Tag(11)
    private int total;
    @Tag(12)
    private List<VoucherDto> voucherDtoList;


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<VoucherDto> getVoucherDtoList() {
        return voucherDtoList;
    }

    public void setVoucherDtoList(List<VoucherDto> voucherDtoList) {
        this.voucherDtoList = voucherDtoList;
    }

    @Override
    public String toString() {
        return "MyVouchersDto{" +
                "total=" + total +
                ", voucherDtoList=" + voucherDtoList +
                '}';
    }
}
