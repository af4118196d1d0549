package com.oppo.game.sdk.domain.dto.gamecoin;

import io.protostuff.Tag;

import lombok.Data;

/**
 * 用户维度货币交易信息响应类
 */
@Data
public class UserCoinTradeDetailResp {

    /**
     * 动作名字
     */
    @Tag(1)
    private String actionName;

    /**
     * ActionId：任务id
     */
    @Tag(2)
    private String actionId;

    /**
     * 动作描述
     */
    @Tag(3)
    private String actionDesc;

    /**
     * 流动方向 1(获得/出)；2(获得/入)；3(消耗/出)；4消耗/入）
     */
    @Tag(4)
    private String flowType;

    /**
     * 获得/消耗游币数量
     */
    @Tag(5)
    private long tradeAmount;

    /**
     * 交易时间
     */
    @Tag(6)
    private long tradeTime;

}
