/*
 * Extends PreOrderDto with the fields an auto-renewal first order adds: a withhold product id, a
 * renewal price and cycle, and a sign callback address with its data. Its tags start at 51 and
 * must stay clear of every tag PreOrderDto uses, because protostuff keys fields by tag.
 */
package com.oppo.game.sdk.domain.dto.renewal;

import com.oppo.game.sdk.domain.dto.request.PreOrderDto;

import io.protostuff.Tag;

public class FirstOrderReq extends PreOrderDto {

    // 自动续时产品ID
    @Tag(value=51)
    private String withholdProductId;

    // 自动续费的商品金额
    @Tag(value=52)
    private int renewPrice;

    // 自动续费的周期
    @Tag(value=53)
    private int renewCycle;

    // 签约回调地址
    @Tag(value=54)
    private String signCallbackUrl;

    /**
     * Carried as an opaque string next to signCallbackUrl, and this class neither builds it nor
     * reads it.
     */
    @Tag(value=55)
    private String signCallbackData;

    public String getWithholdProductId() {
        return withholdProductId;
    }

    public void setWithholdProductId(String withholdProductId) {
        this.withholdProductId = withholdProductId;
    }

    public int getRenewPrice() {
        return renewPrice;
    }

    public void setRenewPrice(int renewPrice) {
        this.renewPrice = renewPrice;
    }

    public int getRenewCycle() {
		return renewCycle;
	}

	public void setRenewCycle(int renewCycle) {
		this.renewCycle = renewCycle;
	}

	public String getSignCallbackUrl() {
		return signCallbackUrl;
	}

	public void setSignCallbackUrl(String signCallbackUrl) {
		this.signCallbackUrl = signCallbackUrl;
	}

	public String getSignCallbackData() {
		return signCallbackData;
	}

	public void setSignCallbackData(String signCallbackData) {
		this.signCallbackData = signCallbackData;
	}

}
