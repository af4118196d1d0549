/*
 * Summarizes a game gift with an action type, type, content, and start and end times held as long
 * values, over the base gift fields.
 */
package com.oppo.cdo.common.domain.dto.welfare;

import io.protostuff.Tag;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GameGiftDto extends BaseGiftDto {
    @Tag(value = 201)
    private String actionType;
    @Tag(value = 202)
    private int type;
    @Tag(value = 203)
    private long endTime;
    @Tag(value = 204)
    private String content;
    // 开始时间
    @Tag(value = 205)
    private long startTime;
}
