/*
 * Describes an app gift for protostuff serialization, adding subtitle, quantity, minimum version,
 * validity and a time window to the base gift fields.
 */
package com.oppo.cdo.common.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResourceDto;

import io.protostuff.Tag;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is set, equals and hashCode also compare the inherited BaseGiftDto fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppGiftDto extends BaseGiftDto {
    @Tag(value = 201)
    private String subTitle; // 副标题
    @Tag(value = 202)
    private long count;  // 礼包数量
    @Tag(value = 203)
    private int minVersion; // 最低支持版本
    @Tag(value = 204)
    private long validTime; // 有效时间
    @Tag(value = 205)
    private ResourceDto resource; // 资源摘要
    /**
     * This window is held as Date objects, while GameGiftDto keeps its times as long values.
     */
    @Tag(value = 206)
    private Date startTime;
    @Tag(value = 207)
    private Date endTime;
}
