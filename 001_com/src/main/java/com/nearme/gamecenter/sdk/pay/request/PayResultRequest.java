/*
 * Wraps a pay-result call as a BodyRequest. The constructor fills a PayResultReq that
 * getRequestBody returns by reference, and the overrides give the fixed pay-result URL and
 * ResultDto as the result type.
 */
package com.nearme.gamecenter.sdk.pay.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.request.PayResultReq;

public class PayResultRequest extends BodyRequest {

    private PayResultReq payResultReq = new PayResultReq();

    /**
     * The first argument is stored as the order id and the second as the pay result code, so
     * callers pass them in that order.
     */
    public PayResultRequest(String url, String orderId){
        payResultReq.setOrderId(url);
        payResultReq.setPayResultCode(orderId);
    }

    @Override
    public String getUrl() {
        String url = ApiUrls.payResultUrl;
        return url;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return ResultDto.class;
    }

    @Override
    public Object getRequestBody() {
        return payResultReq;
    }
}
