/*
 * Nested in RebateResp at tag 21 and serialized by protostuff under field numbers 1 and 2. Both
 * fields stay null until set.
 */
package com.oppo.game.sdk.domain.dto.rebate;

import io.protostuff.Tag;

import java.util.List;

/**
 * Ladder (percent) rebate description: a headline text and one line per ladder step.
 */
public class PercentRebateDescDto {
    @Tag(1)
    private String percentRebateDesc;
    /**
     * The getter hands back this same list object, so a caller's edits to it show up in this DTO.
     */
    @Tag(2)
    private List<String> percentRebateList;

    public String getPercentRebateDesc() {
        return percentRebateDesc;
    }

    public void setPercentRebateDesc(String percentRebateDesc) {
        this.percentRebateDesc = percentRebateDesc;
    }

    public List<String> getPercentRebateList() {
        return percentRebateList;
    }

    public void setPercentRebateList(List<String> percentRebateList) {
        this.percentRebateList = percentRebateList;
    }
}
