package com.oppo.game.sdk.domain.dto.gamecoin;

import io.protostuff.Tag;

import lombok.Data;

import java.util.List;

/**
 * 按月分组货币交易信息响应类
 */
@Data
public class CoinTradeGroupByMonthResp {

    /**
     * 当前时间格式化 年月
     */
    @Tag(1)
    private long  groupTradeTime;

    /**
     * 游币过期时间
     */
    @Tag(2)
    private long groupExpireTime;

    /**
     * 获得游币数量
     */
    @Tag(3)
    private long obtainCoinAmount;

    /**
     * 消耗游币数量
     */
    @Tag(4)
    private long consumeCoinAmount;

    /**
     * 用户维度 游币交易列表记录
     */
    @Tag(5)
    private List<UserCoinTradeDetailResp> userCoinTradeDetailRespList;

}
