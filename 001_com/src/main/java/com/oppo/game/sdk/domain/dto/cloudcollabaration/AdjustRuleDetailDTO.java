/*
 * Serialized with protostuff: four scalar settings plus a nested list of TagAdjustDetailDTO
 * entries, with accessors, toString and equals generated by Lombok.
 */
package com.oppo.game.sdk.domain.dto.cloudcollabaration;

import io.protostuff.Tag;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class AdjustRuleDetailDTO {

    /**
     *内容标签类型
     */
    @Tag(1)
    private String tg1;

    /**
     * 用户分层
     */
    @Tag(2)
    private Integer tg2;

    /**
     *预估最大值
     */
    @Tag(3)
    private Float mx;

    /**
     * 用户标签组合过滤规则
     */
    @Tag(4)
    private String cmb;


    /**
     * Nested entries are written under tag 5, and equals compares this list element by element
     * through TagAdjustDetailDTO's own generated equals.
     */
    @Tag(5)
    private List<TagAdjustDetailDTO> rs;

}
