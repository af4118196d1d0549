/*
 * Sends the gift screen's four network requests through the shared GcSdkNetBizManager and turns
 * each outcome into a DtoCallback call. The gift list and media requests use a raw NetCallback and
 * cast the result themselves. Exchange and point requests hand the callback straight to
 * sendDtoRequest, which then handles success and failure. In the two raw paths a network error
 * becomes onDtoIgnore, with the numeric error code turned into a string.
 */
package com.nearme.gamecenter.sdk.operation.home.gamegift.repository;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.GiftExchangeRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.PointRequest;
import com.nearme.gamecenter.sdk.operation.home.request.GiftListRequest;
import com.nearme.gamecenter.sdk.operation.home.request.MediaMarkRequest;
import com.oppo.game.sdk.domain.dto.GiftListDto;
import com.oppo.game.sdk.domain.dto.MediaDto;
import com.oppo.game.sdk.domain.dto.PointDto;
import com.oppo.game.sdk.domain.dto.PrizeDto;
import com.syterex.network.internal.NetWorkError;

public class GameGiftRepository implements GameGiftSource {

    @Override
    public void requestGiftListDto(String pageParam, final DtoCallback<GiftListDto> callback) {
        GiftListRequest request = new GiftListRequest(pageParam, ScreenUtil.getRequestParam());
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {

            @Override
            public void onResponse(Object result) {
                // The cast expects the request to yield a GiftListDto; any other result type
                // throws ClassCastException here.
                GiftListDto giftListDto = (GiftListDto) result;
                // Only the exact code "200" counts as success; any other code, e.g. "500", goes to
                // onDtoIgnore with that code and the server message.
                if ("200".equals(giftListDto.getCode())) {
                    callback.onDtoResponse(giftListDto);
                } else {
                    callback.onDtoIgnore(giftListDto.getCode(), giftListDto.getMsg());
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                // The int error code is passed on as text, e.g. 404 becomes "404".
                callback.onDtoIgnore(String.valueOf(error.getErrorCode()), error.getMessage());
            }
        });
    }

    @Override
    public void postPrizeDto(long id, String pageParam, DtoCallback<PrizeDto> callback) {
        // The exchange carries the gift id, the page param and ScreenUtil's exchange param rather
        // than the general request param.
        GiftExchangeRequest giftExchangeRequest = new GiftExchangeRequest(id,pageParam, ScreenUtil.getExchangeParam());
        GcSdkNetBizManager.getInstance().sendDtoRequest(giftExchangeRequest, callback);
    }

    @Override
    public void requestMyPoint(String pageParam, DtoCallback<PointDto> callback) {
        PointRequest pointRequest = new PointRequest(pageParam);
        GcSdkNetBizManager.getInstance().sendDtoRequest(pointRequest, callback);
    }

    @Override
    public void requestMediaMarkDto(String pageParam, final DtoCallback<MediaDto> callback) {
        MediaMarkRequest request = new MediaMarkRequest(ScreenUtil.getRequestParam(), pageParam);
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {

            @Override
            public void onResponse(Object result) {
                MediaDto mediaDto = (MediaDto) result;
                // Unlike the gift list, the media result is passed on without any check of its
                // code.
                callback.onDtoResponse(mediaDto);
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                callback.onDtoIgnore(String.valueOf(error.getErrorCode()), error.getMessage());
            }
        });
    }
}
