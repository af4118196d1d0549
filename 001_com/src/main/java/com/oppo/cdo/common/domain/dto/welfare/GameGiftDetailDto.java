/*
 * Extends the base gift fields with what a game gift's detail carries: price, type, remaining
 * codes, per-user limit, VIP rules, tags, start time and redemption code records.
 */
package com.oppo.cdo.common.domain.dto.welfare;

import com.oppo.game.sdk.domain.dto.GiftRecordDto;

import com.oppo.cdo.common.domain.dto.ResourceDto;

import io.protostuff.Tag;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality includes the inherited gift fields through callSuper.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GameGiftDetailDto extends BaseGiftDto {
    @Tag(value = 201)
    private int price; // 价格
    @Tag(value = 202)
    private int type; // 礼包类型
    @Tag(value = 203)
    private int remain; // 礼包的兑换码剩余数量
    @Tag(value = 204)
    private long validTime; // 有效时间
    @Tag(value = 205)
    private int dldLimit; // 每个用户领取上限
    @Tag(value = 206)
    private String content; // 礼包内容
    @Tag(value = 207)
    private String instructions; // 使用说明
    @Tag(value = 208)
    private List<GiftRecordDto> redemptionCodes; // 兑换码
    @Tag(value = 209)
    private String actionType;
    @Tag(value = 210)
    private int isVip; // 是否开放给vip用户
    @Tag(value = 211)
    private int minVipLevel; // vip用户最低等级
    @Tag(value = 212)
    private List<String> tags; // 礼包的标签
    /**
     * Kept as a long, whereas AppGiftDto holds its times as Date.
     */
    @Tag(value = 213)
    private long startTime; // 开始时间
    @Tag(value = 214)
    private int canExchange; // 这个礼包是否可以兑换
    /**
     * A new instance starts with grantType 1 rather than 0 until it is set.
     */
    @Tag(value = 215)
    private int grantType = 1;  // 发放类型
    @Tag(value = 216)
    // 资源摘要
    private ResourceDto resource;
}
