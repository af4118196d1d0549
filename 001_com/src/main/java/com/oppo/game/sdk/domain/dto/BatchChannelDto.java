/*
 * Extends ResultDto with a list of per-package channel flags, serialized as protostuff field 3 and
 * null until set.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class BatchChannelDto extends ResultDto {

    @Tag(3)
    private List<ChannelFlag> data;

    public List<ChannelFlag> getData() {
        return data;
    }

    public void setData(List<ChannelFlag> data) {
        this.data = data;
    }
}
