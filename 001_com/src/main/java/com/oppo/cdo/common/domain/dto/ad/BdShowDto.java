/*
 * Show record that, unlike its sibling Bd classes, has no URL lists: it carries a creative id, a
 * request id and a return code on top of BdCommonDto's fields.
 */
package com.oppo.cdo.common.domain.dto.ad;

import com.oppo.cdo.common.domain.dto.constants.AdConstants;

import io.protostuff.Tag;

public class BdShowDto extends BdCommonDto {

    /**
     * Primitive long, so an unset creative id serializes and reads as 0.
     */
    @Tag(5)
    private long creativeId;

    @Tag(6)
    private String requestId;

    /**
     * Kept as a String here, while DisplayAdInfoDto stores its retCode as an Integer; moving a
     * value between the two needs parsing.
     */
    @Tag(7)
    private String retCode;

    public BdShowDto() {
        super();
        type = AdConstants.BD_COMMON_SHOW;
    }

    public long getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(long creativeId) {
        this.creativeId = creativeId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    @Override
    public String toString() {
        return "BdShowDto{" +
                "creativeId=" + creativeId +
                ", requestId='" + requestId + '\'' +
                ", retCode='" + retCode + '\'' +
                '}';
    }
}
