/*
 * Wraps a ResultDto with one nested TreasureBoxResp at tag 11. Protostuff encodes the nested
 * object through its own tagged fields, and it stays null when unset.
 */
package com.oppo.game.sdk.domain.dto.task;

import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;
import io.protostuff.Tag;

public class TaskReceiveResp extends ResultDto {
    @Tag(11)
    private TreasureBoxResp treasureBoxResp;

    public TreasureBoxResp getTreasureBoxResp() {
        return treasureBoxResp;
    }

    public void setTreasureBoxResp(TreasureBoxResp treasureBoxResp) {
        this.treasureBoxResp = treasureBoxResp;
    }
}
