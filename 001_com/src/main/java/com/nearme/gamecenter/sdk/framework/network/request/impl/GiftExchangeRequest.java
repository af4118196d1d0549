/*
 * Sends an ExchangeGiftRequest body holding gift id, token and imei to the gift-exchange URL and
 * reads the response as PrizeDto.
 */
package com.nearme.gamecenter.sdk.framework.network.request.impl;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.game.sdk.domain.dto.PrizeDto;
import com.oppo.game.sdk.domain.dto.request.ExchangeGiftRequest;

public class GiftExchangeRequest extends BodyRequest {

	/**
	 * Created by the field initializer, which runs before the constructor body, so the setters
	 * below always have an object to fill.
	 */
	private ExchangeGiftRequest exchangeGiftRequest = new ExchangeGiftRequest();

	/**
	 * giftId is a primitive long and can't be null; token and imei are stored as passed.
	 */
	public GiftExchangeRequest(long giftId, String token, String imei) {
		exchangeGiftRequest.setGiftId(giftId);
		exchangeGiftRequest.setToken(token);
		exchangeGiftRequest.setImei(imei);
	}

	@Override
	public String getUrl() {
		return ApiUrls.EXCHANGE_GIFT_URL;
	}

	@Override
	public Class<?> getResultDtoClass() {
		return PrizeDto.class;
	}

	@Override
	public Object getRequestBody() {
		return exchangeGiftRequest;
	}

}
