/*
 * Response that adds a session ticket string, serialized by protostuff under tag 11, to the fields
 * inherited from ResultDto.
 */
package com.oppo.game.sdk.domain.dto.facescan;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class FaceScanSessionResp extends ResultDto {
    /**
     * 成功时，返回的sessionTicket信息
     */
    @Tag(11)
    private String sessionTicket;

    public String getSessionTicket() {
        return sessionTicket;
    }

    public void setSessionTicket(String sessionTicket) {
        this.sessionTicket = sessionTicket;
    }
}
