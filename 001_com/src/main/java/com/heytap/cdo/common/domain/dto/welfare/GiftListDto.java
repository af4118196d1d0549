/*
 * A list of gifts of any BaseGiftDto subtype, with a total count and app name, under protostuff
 * tags 101–103.
 */
package com.heytap.cdo.common.domain.dto.welfare;

import io.protostuff.Tag;

import java.util.List;

import lombok.Data;

@Data
public class GiftListDto {
    @Tag(101)
    private int total;

    @Tag(102)
    private String appName;

    @Tag(103)
    private List<? extends BaseGiftDto> gifts;
}
