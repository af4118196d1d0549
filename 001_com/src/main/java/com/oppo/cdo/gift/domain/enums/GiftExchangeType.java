package com.oppo.cdo.gift.domain.enums;

/**
 * 礼包详情请求类型
 */
public enum GiftExchangeType {
    /**
     * 您在 【游戏风向标】 【VIP专区】【游戏内SDK】【礼包活动】 【福利合并 】调用礼包详情回来 调用礼包所标识的来源
     */
    GAME_WELFARE, VIP_WELFARE, GAME_SDK, GIME_ACTIVITY, SAFE_GUIDE, SECKILL, LOSE_RECALL;

}
