/*
 * Adds two ad id strings to a ResultDto result, under protostuff tags 11 and 12.
 */
package com.oppo.game.sdk.domain.dto.paylink;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class PayLinkResponse extends ResultDto {

    @Tag(11)
    private String prePayAdId;
    @Tag(12)
    private String afterPayAdId;

    public PayLinkResponse() {
    }

    /**
     * Passes the code and message to ResultDto and leaves both ids null.
     */
    public PayLinkResponse(String code, String msg) {
        super(code, msg);
    }

    public String getPrePayAdId() {
        return prePayAdId;
    }

    public void setPrePayAdId(String prePayAdId) {
        this.prePayAdId = prePayAdId;
    }

    public String getAfterPayAdId() {
        return afterPayAdId;
    }

    public void setAfterPayAdId(String afterPayAdId) {
        this.afterPayAdId = afterPayAdId;
    }

    /**
     * Prints the two ids first, then appends ResultDto's own string after a space.
     */
    @Override
    public String toString() {
        return "PayLinkResponse{" + "prePayAdId=" + prePayAdId + ", afterPayAdId=" + afterPayAdId + '}' + " " + super.toString();
    }
}
