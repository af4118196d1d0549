/*
 * Wraps a list of AmberWelfareDto entries in a ResultDto result, adding the list under tag 11 next
 * to whatever the parent class carries.
 */
package com.oppo.game.sdk.domain.dto.amber;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class AmberWelfareResp extends ResultDto {

    @Tag(11)
    private List<AmberWelfareDto> amberWelfareList;

    public AmberWelfareResp() {

    }

    /**
     * Passes code and message straight to ResultDto; the list stays null until setAmberWelfareList
     * is called.
     */
    public AmberWelfareResp(String code, String message) {
        super(code, message);
    }

    public List<AmberWelfareDto> getAmberWelfareList() {
        return amberWelfareList;
    }

    public void setAmberWelfareList(List<AmberWelfareDto> amberWelfareList) {
        this.amberWelfareList = amberWelfareList;
    }

    @Override
    public String toString() {
        return "AmberWelfareResp{" +
            "amberWelfareList=" + amberWelfareList +
            "} " + super.toString();
    }
}
