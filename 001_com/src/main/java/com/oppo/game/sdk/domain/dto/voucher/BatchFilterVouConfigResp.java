/*
 * Returns a list of VoucherConfigSummery entries as protostuff field 1.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import io.protostuff.Tag;

import java.util.List;

public class BatchFilterVouConfigResp {

    @Tag(1)
    private List<VoucherConfigSummery> configSummeryList;

    public List<VoucherConfigSummery> getConfigSummeryList() {
        return configSummeryList;
    }

    public void setConfigSummeryList(List<VoucherConfigSummery> configSummeryList) {
        this.configSummeryList = configSummeryList;
    }

    /**
     * Output is labeled BatchVouConfigResp rather than the class name, which matters when
     * searching logs.
     */
    @Override
    public String toString() {
        return "BatchVouConfigResp{" +
                "configSummeryList=" + configSummeryList +
                '}';
    }
}
