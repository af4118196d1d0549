/*
 * Records one gift entry as an id, a redemption code and a creation time, serialized under
 * protostuff tags 1 to 3.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class GiftRecordDto {
    @Tag(value = 1)
    private long id;

    @Tag(value = 2)
    private String redemptionCode;

    /**
     * Stored as a long with no unit fixed by this class; 0 means it was never set.
     */
    @Tag(value = 3)
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRedemptionCode() {
        return redemptionCode;
    }

    public void setRedemptionCode(String redemptionCode) {
        this.redemptionCode = redemptionCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
