/*
 * Wraps a list of ActVouInfo activities, with no @Tag annotations. The setter keeps the caller's
 * list itself, and toString prints each activity in full.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import java.util.List;

public class ActVouQueryDto {

    private List<ActVouInfo> actList;

    public List<ActVouInfo> getActList() {
        return actList;
    }

    public void setActList(List<ActVouInfo> actList) {
        this.actList = actList;
    }

    @Override
    public String toString() {
        return "ActVouQueryDto{" +
                "actList=" + actList +
                '}';
    }
}
