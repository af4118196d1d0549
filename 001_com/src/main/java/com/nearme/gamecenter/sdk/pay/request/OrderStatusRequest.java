/*
 * Describes an order-status query for the NetWorkRequest base: the fixed order-status URL and
 * OrderStatusDto as the result type. The constructor keeps the given order id in a field.
 */
package com.nearme.gamecenter.sdk.pay.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.OrderStatusDto;

public class OrderStatusRequest extends NetWorkRequest{
	private String orderId;
	public OrderStatusRequest(String orderId) {
		this.orderId = orderId;
	}
	@Override
	public String getUrl() {
		String url = ApiUrls.orderStatusUrl;
		return url;
	}
	@Override
	public Class<?> getResultDtoClass() {
		return OrderStatusDto.class;
	}
}
