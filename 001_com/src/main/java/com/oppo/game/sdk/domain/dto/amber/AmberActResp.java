/*
 * Wraps a list of ActivityDto entries on top of ResultDto's result code and message, with a
 * toString that prints the list and then ResultDto's own string.
 */
package com.oppo.game.sdk.domain.dto.amber;

import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.ActivityDto;

import io.protostuff.Tag;

import java.util.List;

public class AmberActResp extends ResultDto {

    @Tag(11)
    private List<ActivityDto> amberActivityList;

    public AmberActResp() {
    }

    public AmberActResp(final String resultCode, final String msg) {
        super(resultCode, msg);
    }

    public List<ActivityDto> getAmberActivityList() {
        return amberActivityList;
    }

    public void setAmberActivityList(final List<ActivityDto> amberActivityList) {
        this.amberActivityList = amberActivityList;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so an empty list gives
        // "AmberActResp{amberActivityList=[]} " followed by the parent's text.
        return "AmberActResp{" +
                "amberActivityList=" + amberActivityList +
                "} " + super.toString();
    }
}
