/*
 * Wraps a list of CloudAdjustRuleDTO strategies inside a ResultDto response.
 */
package com.oppo.game.sdk.domain.dto.cloudcollabaration;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class DspRuleDto extends ResultDto {

    @Tag(11)
    private List<CloudAdjustRuleDTO> ruleList;

    public List<CloudAdjustRuleDTO> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<CloudAdjustRuleDTO> ruleList) {
        this.ruleList = ruleList;
    }

    @Override
    public String toString() {
        // Only ruleList is printed; fields inherited from ResultDto are left out.
        return "DspRuleDto{" +
                "ruleList=" + ruleList +
                '}';
    }
}
