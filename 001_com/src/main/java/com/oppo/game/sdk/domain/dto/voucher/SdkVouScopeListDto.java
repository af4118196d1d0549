/*
 * Extends ResultDto with an int total at tag 11 and a list of SdkVouScopeAppInfo at tag 12. total
 * is set independently of appInfoList, and toString also prints code and msg from ResultDto.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class SdkVouScopeListDto extends ResultDto {

    @Tag(11)
    private int total;

    @Tag(12)
    private List<SdkVouScopeAppInfo> appInfoList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SdkVouScopeAppInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<SdkVouScopeAppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    @Override
    public String toString() {
        return "SdkVouScopeListDto{" +
                "code=" + super.getCode() +
                ", msg=" + super.getMsg() +
                ", total=" + total +
                ", appInfoList=" + appInfoList +
                '}';
    }
}
