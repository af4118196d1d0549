/*
 * Common gift fields: identity, links, owning app and package, icon and action parameter. They are
 * serialized by protostuff under tags 100–107, and AppGiftDto's tags start at 201, so the two
 * ranges do not overlap.
 */
package com.heytap.cdo.common.domain.dto.welfare;

import com.oppo.cdo.card.domain.dto.BaseStatsDto;

import io.protostuff.Tag;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BaseGiftDto extends BaseStatsDto {
    @Tag(100)
    private long id;

    @Tag(101)
    private String url;

    @Tag(102)
    private String name;

    @Tag(103)
    private long appId;

    @Tag(104)
    private String pkgName;

    @Tag(105)
    private String icon;

    @Tag(106)
    private String actionParam;

    @Tag(107)
    private String urlNew;
}
