/*
 * Holds one titled group of gift description entries; Lombok supplies accessors, equality,
 * constructors and a builder.
 */
package com.oppo.cdo.common.domain.dto.welfare;

import io.protostuff.Tag;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AppGiftDescWrap {
    @Tag(1)
    private String title;
    @Tag(2)
    private List<GiftDescDto> descList;
}
