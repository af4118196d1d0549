/*
 * Response that adds an int status and a message string, under protostuff tags 11 and 12, to the
 * fields inherited from ResultDto.
 */
package com.oppo.game.sdk.domain.dto.facescan;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class FaceScanTicketResp extends ResultDto {
    /**
     * 返回验证码提交结果;1 通过;2 不通过
     */
    @Tag(11)
    private int status;
    /**
     *  验证码提交结果提示
     */
    @Tag(12)
    private String validMsg;

    /**
     * Returns the raw int, so a status that was never set reads as 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getValidMsg() {
        return validMsg;
    }

    public void setValidMsg(String validMsg) {
        this.validMsg = validMsg;
    }
}
