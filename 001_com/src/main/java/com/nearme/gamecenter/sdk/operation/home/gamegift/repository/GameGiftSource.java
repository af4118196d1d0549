package com.nearme.gamecenter.sdk.operation.home.gamegift.repository;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.game.sdk.domain.dto.GiftListDto;
import com.oppo.game.sdk.domain.dto.MediaDto;
import com.oppo.game.sdk.domain.dto.PointDto;
import com.oppo.game.sdk.domain.dto.PrizeDto;

/**
 * Data source for the gift screens. Each call forwards pageParam into its request and reports its
 * result through the DtoCallback passed in.
 */
public interface GameGiftSource {

    /**
     * 请求礼包列表数据
     * @param pageParam
     * @param callback
     */
    void requestGiftListDto(String pageParam, DtoCallback<GiftListDto> callback);

    /**
     * 礼包兑换
     * @param id
     * @param pageParam
     * @param callback
     */
    void postPrizeDto(long id, String pageParam, DtoCallback<PrizeDto> callback);

    /**
     * 我的积分
     * @param pageParam
     * @param callback
     */
    void requestMyPoint(String pageParam, DtoCallback<PointDto> callback);

    /**
     * 请求媒体数据
     * @param pageParam
     * @param callback
     */
    void requestMediaMarkDto(String pageParam, DtoCallback<MediaDto> callback);

}
