/*
 * Result object that adds one int status, tagged 11, to the inherited ResultDto fields; left
 * unset, it reads as 0.
 */
package com.oppo.game.sdk.domain.dto.heytapvip;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class HeyTapGameVipResp extends ResultDto {
    @Tag(11)
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
