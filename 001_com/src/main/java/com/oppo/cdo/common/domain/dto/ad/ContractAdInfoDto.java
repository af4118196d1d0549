/*
 * Wraps a list under one tag whose declared element type is the base BdCommonDto, so it can hold
 * instances of any of the Bd subclasses.
 */
package com.oppo.cdo.common.domain.dto.ad;

import io.protostuff.Tag;

import java.util.List;

public class ContractAdInfoDto {

    @Tag(1)
    private List<BdCommonDto> bdCommonDtos;

    public List<BdCommonDto> getBdCommonDtos() {
        return bdCommonDtos;
    }

    public void setBdCommonDtos(List<BdCommonDto> bdCommonDtos) {
        this.bdCommonDtos = bdCommonDtos;
    }

    @Override
    public String toString() {
        return "ContractAdInfoDto{" +
                "bdCommonDtos=" + bdCommonDtos +
                '}';
    }
}
