/*
 * Holds a reply with a string return code in iRet, a message in sMsg and an optional payload. It
 * is filled either through the two-argument constructor or by setResType with a nested ResType
 * constant. It has no static factories, so callers build and fill it themselves.
 */
package com.oppo.game.sdk.domain.dto.openapi;

public class TencentResp<T> {
    /*返回码*/
    private String iRet;
    /*返回说明*/
    private String sMsg;
    /*业务数据*/
    private T data;


    public TencentResp() {
    }

    public TencentResp(String iRet, String sMsg) {
        this.iRet = iRet;
        this.sMsg = sMsg;
    }

    public String getiRet() {
        return iRet;
    }

    public void setiRet(String iRet) {
        this.iRet = iRet;
    }

    public String getsMsg() {
        return sMsg;
    }

    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
    }
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Copies both fields from the constant; a null resType throws NullPointerException because
     * there is no fallback.
     */
    public void setResType(ResType resType){
        this.setiRet(resType.getCode());
        this.setsMsg(resType.getMsg());
    }
    /**
     * TX_SUCCESS uses "0" and TX_ERROR uses "50000", the same text as TcResponse's C50000, so a
     * code alone does not show which reply type it came from.
     */
    public enum ResType {

        TX_SUCCESS("0", "ok"),
        TX_PARAM_ERROR("77000003", "参数异常"),
        TX_WRONG_SIGN("1001", "签名校验失败"),
        TX_ERROR("50000", "服务器内部错误"),
        ORDER_NOT_EXIST("50001", "订单不存在"),
        ;

        ResType(String code, String msg) {

            this.code = code;
            this.msg = msg;
        }

        /*返回码*/
        private String code;

        /*返回说明*/
        private String msg;

        public String getCode() {
            return code;
        }

        private void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        private void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
