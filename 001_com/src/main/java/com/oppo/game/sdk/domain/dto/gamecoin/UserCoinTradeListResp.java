/*
 * Wraps a list of per-month coin trade groups under protostuff tag 1.
 */
package com.oppo.game.sdk.domain.dto.gamecoin;

import io.protostuff.Tag;

import lombok.Data;

import java.util.List;

/**
 * 用户维度货币交易列表响应类
 */
@Data
public class UserCoinTradeListResp {
    @Tag(1)
    private List<CoinTradeGroupByMonthResp> coinTradeGroupByMonthResps;
}
