package com.nearme.gamecenter.sdk.operation.home.selectedwelfare.repository;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.game.sdk.domain.dto.banner.BannerResp;
import com.oppo.game.sdk.domain.dto.welfare.WelfareResp;

/**
 * Async source for the selected-welfare page. Results come back only through the given
 * DtoCallback, never as return values.
 */
public interface WelfareRepository {

    /**
     * 获取Banner的信息
     *
     * @param token    登录的Token
     * @param listener 回调函数
     */
    void requestBannerResp(String token, DtoCallback<BannerResp> listener);

    /**
     * 获取福利信息
     *
     * @param token    登录的Token
     * @param listener 回调函数
     */
    void requestWelfareResp(String token, DtoCallback<WelfareResp> listener);
}
