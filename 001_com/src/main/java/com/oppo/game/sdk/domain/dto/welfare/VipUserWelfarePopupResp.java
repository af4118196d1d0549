/*
 * Wraps a list of popup entries in a result object that also carries ResultDto's code and message.
 * The list sits at tag 101, which must stay clear of any tag ResultDto uses.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class VipUserWelfarePopupResp extends ResultDto {
    @Tag(value = 101)
    private List<VipUserWelfarePopupDto> popupDtoList;

    public VipUserWelfarePopupResp() {
    }

    public VipUserWelfarePopupResp(String code, String message) {
        super(code, message);
    }

    public List<VipUserWelfarePopupDto> getPopupDtoList() {
        return popupDtoList;
    }

    public void setPopupDtoList(List<VipUserWelfarePopupDto> popupDtoList) {
        this.popupDtoList = popupDtoList;
    }

    /**
     * Prints only the list and leaves out ResultDto's code and message.
     */
    @Override
    public String toString() {
        return "VipUserWelfarePopupResp{" +
                "popupDtoList=" + popupDtoList +
                '}';
    }
}
