/*
 * Carries a result code and a user-facing message back from a payment request, with named
 * constants for the known codes. Each setCodeXxx helper writes one constant together with its
 * fixed message, so code and message stay paired. The plain setters accept any pair. Codes are
 * strings, so comparisons against the constants need equals rather than ==.
 */
package com.oppo.cdo.common.domain.dto.pay;

import io.protostuff.Tag;

public class ResultDto {
    /**
     * 请求成功
     */
    public static final String REQUEST_SUCCESS = "100";
    /**
     * 已支付成功
     */
    public static final String PAID_SUCCESS = "101";
    /**
     * 订单价格不一致
     */
    public static final String ORDER_PRICE_MISMATCH = "102";
    /**
     * 应用下线
     */
    public static final String APP_OFFLINE = "103";
    /**
     * 参数无效
     */
    public static final String INVALID_PARAM = "104";
    /**
     * 订单为空
     */
    public static final String ORDER_EMPTY = "105";
    /**
     * 应用无版权
     */
    public static final String APP_NO_COPYRIGHT = "106";
    /**
     * 应用不兼容
     */
    public static final String APP_INCOMPATIBLE = "107";
    /**
     * 免费下载
     */
    public static final String FREE_PAY = "108";

    /**
     * 登陆状态失效
     */
    public static final String LOGIN_FAILED = "401";
    /**
     * 请求失败
     */
    public static final String REQUEST_FAILED = "999";

    /**
     * Holds one of the constants above when set through a helper. It is null until any setter
     * runs.
     */
    @Tag(1)
    private String code;
    @Tag(2)
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResultDto{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    public void setCodeRequestSuccess() {
        this.code = REQUEST_SUCCESS;
        this.message = "请求成功";
    }

    public void setCodePaidSuccess() {
        this.code = PAID_SUCCESS;
        this.message = "你已购买过该软件";
    }

    public void setCodeOrderPriceMismatch() {
        this.code = ORDER_PRICE_MISMATCH;
        this.message = "该软件价格已发生调整";
    }

    public void setCodeAppOffline() {
        this.code = APP_OFFLINE;
        this.message = "抱歉，因特殊原因暂不支持购买下载";
    }

    public void setCodeAppNoCopyright() {
        this.code = APP_NO_COPYRIGHT;
        this.message = "资源无版权";
    }

    public void setCodeAppIncompatible() {
        this.code = APP_INCOMPATIBLE;
        this.message = "资源不兼容";
    }

    /**
     * Shares its message with setCodeRequestFailed, so only the code, 104 versus 999, tells an
     * invalid parameter apart from a general failure.
     */
    public void setCodeInvalidParam() {
        this.code = INVALID_PARAM;
        this.message = "系统出了点错误，请稍后重试";
    }

    public void setCodeOrderEmpty() {
        this.code = ORDER_EMPTY;
        this.message = "支付异常，如有必要请联系客服处理";
    }

    public void setCodeFreePay() {
        this.code = FREE_PAY;
        this.message = "免费下载";
    }

    public void setCodeLoginFailed() {
        this.code = LOGIN_FAILED;
        this.message = "登录状态失效，请重新登录OPPO账号";
    }

    /**
     * Catch-all result. Its code 999 lies outside the 100 to 108 range of the specific outcomes.
     */
    public void setCodeRequestFailed() {
        this.code = REQUEST_FAILED;
        this.message = "系统出了点错误，请稍后重试";
    }
}
