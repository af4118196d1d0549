/*
 * Returns a list of CloudGamingBaseDto entries inside a ResultDto response.
 */
package com.oppo.game.sdk.domain.dto.cloudgaming;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class CloudGameDto extends ResultDto {

    /**
     * Shared reply built with code "201" and message "no data"; it is a plain ResultDto, so it
     * carries no game list.
     */
    public static final ResultDto NO_DATA =  new ResultDto("201","no data");

    @Tag(11)
    private List<CloudGamingBaseDto> cloudGamingList;

    public List<CloudGamingBaseDto> getCloudGamingList() {
        return cloudGamingList;
    }

    public void setCloudGamingList(List<CloudGamingBaseDto> cloudGamingList) {
        this.cloudGamingList = cloudGamingList;
    }

    @Override
    public String toString() {
        return "CloudGameDto{" +
                "cloudGamingList=" + cloudGamingList +
                '}';
    }
}
