package com.oppo.game.sdk.domain.dto.gamecoin;

import io.protostuff.Tag;

import lombok.Data;

/**
 * 游币公共入参
 */
@Data
public class GameCoinCommonReq {
    /**
     * 账号登录token
     */
    @Tag(1)
    private String token;

    /**
     * 游币活动ID（非强制必传）
     */
    @Tag(2)
    private Integer welfareId;

}
