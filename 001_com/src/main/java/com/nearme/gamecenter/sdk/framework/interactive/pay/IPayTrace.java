/*
 * Contract for tracing one payment across its steps, readable back as PayTraceBean objects. A
 * trace begins with startPayTrace. The order info, pay-service result and SDK reply to the CP are
 * then recorded, keyed by the CP order id, and the partner id is keyed by cpPn. The trace closes
 * with endPayTrace. findTraceBean and getLastPayTraceBean read the records.
 */
package com.nearme.gamecenter.sdk.framework.interactive.pay;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.framework.interactive.pay.bean.PayTraceBean;

public interface IPayTrace {
    /**
     * 开始追踪一次支付
     */
    String startPayTrace(String cpPn, PayInfoInner payInfo, int sdkVer, String cpPackageName,
                         String regionCion);

    /**
     * 更新支付中心下单接口返回的订单信息
     */
    void updatePayOrderInfo(String cpOrderId, String gcOrderId, Boolean isPreOrder);

    void updatePartnerId(String cpPn, String partnerId);

    /**
     * 更新支付服务的返回结果
     */
    void updatePayResult(String cpOrderId, String code, String message,
                         String channelId);

    void updateSDKResponse(String cpOrderId, String code, String message);

    /**
     * 结束追踪一次支付
     */
    void endPayTrace(String cpOrderId);

    PayTraceBean findTraceBean(String cpOrderId);

    PayTraceBean getLastPayTraceBean();

    /**
     * 获取pay版本
     */
    String getPayAppVersion();

    /**
     * 获取msp版本
     */
    String getMspAppVersion();
}
