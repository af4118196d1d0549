package com.nearme.gamecenter.sdk.operation.home.welfarecenter.model;

import com.oppo.cdo.common.domain.dto.ResultDto;

import java.util.List;

/**
 * The welfare centre's cards in display order, with the code and message of the answer they were
 * built from.
 */
public class WelfareListResult extends ResultDto {

    private List<ResultDto> list;

    public List<ResultDto> getList() {
        return list;
    }

    public void setList(List<ResultDto> list) {
        this.list = list;
    }
}
