/*
 * Gift record that adds display and availability data to the base gift fields: subtitle, count,
 * minimum version, validity, a linked resource and a start/end window. Protostuff tags 201–207 fix
 * the wire numbers, and Lombok equality includes the inherited fields.
 */
package com.heytap.cdo.common.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResourceDto;

import io.protostuff.Tag;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AppGiftDto extends BaseGiftDto {
    @Tag(201)
    private String subTitle;

    @Tag(202)
    private long count;

    @Tag(203)
    private int minVersion;

    @Tag(204)
    private long validTime;

    @Tag(205)
    private ResourceDto resource;

    @Tag(206)
    private Date startTime;

    @Tag(207)
    private Date endTime;
}
