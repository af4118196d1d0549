/*
 * Builds open API replies as a string result code, a message and an optional payload of any type.
 * Each code and message pair comes from the nested TcResType enum. The static success and fail
 * factories create ready-made replies. setResType and the setCode/setMsg aliases overwrite the
 * pair on an existing reply. Codes are strings, so callers must compare them as text.
 */
package com.oppo.game.sdk.domain.dto.openapi;

public class TcResponse<T> {

    /*返回码*/
    private  String rspCode;
    /*返回说明*/
    private  String bizMsg;
    /*业务数据*/
    private T data;

    public TcResponse() {
    }

    public TcResponse(String rspCode, String bizMsg) {
        this.rspCode = rspCode;
        this.bizMsg = bizMsg;
    }

    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Writes the same rspCode field as setRspCode, so a value set through either name reads back
     * through getRspCode.
     */
    public void setCode(String code) {
        setRspCode(code);
    }

    public void setMsg(String msg) {
        setBizMsg(msg);
    }

    /**
     * Copies both code and message from the constant; a null argument throws NullPointerException,
     * unlike fail, which substitutes C50000.
     */
    public void setResType(TcResType tcResType) {
        this.setRspCode(tcResType.getCode());
        this.setBizMsg(tcResType.getMsg());
    }

    /**
     * Always uses the C20000 pair; data may be null, giving a success reply with no payload.
     */
    public static <T> TcResponse<T> success(T data){
        TcResponse tcResponse = new TcResponse(TcResType.C20000.getCode(),
                TcResType.C20000.getMsg());
        tcResponse.setData(data);
        return tcResponse;
    }

    /**
     * Delegates with null data, so the reply carries only the code and message.
     */
    public static TcResponse fail(TcResType tcResType){
        return fail(tcResType,null);
    }

    public static <T> TcResponse<T> fail(TcResType tcResType,T data){
        // A null type falls back to C50000, so fail(null) yields code "50000" instead of throwing.
        if (tcResType == null){
            tcResType = TcResType.C50000;
        }
        TcResponse tcResponse = new TcResponse();
        tcResponse.setCode(tcResType.getCode());
        tcResponse.setMsg(tcResType.getMsg());
        tcResponse.setData(data);
        return tcResponse;
    }

    @Override
    public String toString() {
        return "TcResponse{" +
                "rspCode='" + rspCode + '\'' +
                ", bizMsg='" + bizMsg + '\'' +
                ", data=" + data +
                '}';
    }


    /**
     * Most codes are five-digit numeric strings, but TC_SINGE_CHECK_FAILURE,
     * SESSION_ID_FOUND_ERROR and SESSION_INVALID use other forms. C40003 and
     * TC_SINGE_CHECK_FAILURE share one message but differ in code, so match on codes, not
     * messages.
     */
    public enum TcResType {
        C20000("20000", "成功"),
        C20010("20010", "手机号不存在或异常"),
        C20020("20020", "游戏账号不正确"),
        C20030("20030", "手机号找不到对应账号"),
        C50000("50000", "服务器内部错误"),
        C40000("40000", "暂不提供服务"),
        C40001("40001", "请求参数不正确"),
        C40002("40002", "解密失败"),
        C40003("40003", "验签失败"),
        C40004("40004", "未查询到公钥数据"),
        C60000("60000", "通知失败"),
        C60001("60001", "查询不到数据"),
        C60002("60002", "调用频率超过限制"),
        TC_SINGE_CHECK_FAILURE("sign-check-failure", "验签失败"),
        SESSION_ID_FOUND_ERROR("2214", "sessionId换取失败"),
        SESSION_INVALID("3040", "sessionId无效");
        ;


        TcResType(String code, String msg) {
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

        /**
         * The setters are private, so code outside the enum cannot change a constant's pair.
         */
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
