/*
 * Returns one order option, whether a face scan is needed, as a protostuff-tagged ResultDto that
 * stays false until set.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class OrderOptionResp extends ResultDto {
    @Tag(11)
    private boolean needFaceScan;

    public boolean isNeedFaceScan() {
        return needFaceScan;
    }

    public void setNeedFaceScan(boolean needFaceScan) {
        this.needFaceScan = needFaceScan;
    }
}
