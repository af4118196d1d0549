/*
 * Describes one tag condition inside an AdjustRuleDetailDTO: two integers, a label string and a
 * Float array, with Lombok-generated accessors, toString and equals.
 */
package com.oppo.game.sdk.domain.dto.cloudcollabaration;

import io.protostuff.Tag;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class TagAdjustDetailDTO {

    /**
     * 用户标签
     */
    @Tag(1)
    private Integer tp;

    /**
     * 标签累计阈值
     */
    @Tag(2)
    private Integer ct;

    /**
     * 标签LabelID（规定内容范围）
     */
    @Tag(3)
    private String lb;

    /**
     * 标签值（规定范围）
     */
    @Tag(4)
    private Float[] vs;

}
