/*
 * Holds the fields shared by the gift DTOs that extend it, serialized by protostuff under tags 100
 * to 107.
 */
package com.oppo.cdo.common.domain.dto.welfare;

import com.oppo.cdo.card.domain.dto.BaseStatsDto;

import io.protostuff.Tag;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BaseGiftDto extends BaseStatsDto {
    /**
     * These tags stay below 201, the number where the subclasses start their own fields.
     */
    @Tag(value = 100)
    private long id;
    @Tag(value = 101)
    private String url;
    @Tag(value = 102)
    private String name;
    @Tag(value = 103)
    private long appId;
    @Tag(value = 104)
    private String pkgName;
    @Tag(value = 105)
    private String icon;
    @Tag(value = 106)
    private String actionParam;
    @Tag(value = 107)
    private String urlNew;

}
