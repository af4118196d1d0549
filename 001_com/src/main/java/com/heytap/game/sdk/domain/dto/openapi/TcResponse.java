/*
 * Result wrapper with the same code, message and payload shape as Response, but with fields named
 * rspCode and bizMsg. setCode and setMsg write those two fields, so calls written against
 * Response's setters also work here. The static success and fail factories build finished
 * responses from TcResType constants, and fail uses the internal-error constant when it is given
 * null.
 */
package com.heytap.game.sdk.domain.dto.openapi;

public class TcResponse<T> {
    private String rspCode;
    private String bizMsg;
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
     * Only writes rspCode; there is no getCode, so the value is read back through getRspCode.
     */
    public void setCode(String code) {
        this.setRspCode(code);
    }

    public void setMsg(String msg) {
        this.setBizMsg(msg);
    }

    public void setResType(TcResType resType) {
        this.setRspCode(resType.getCode());
        this.setBizMsg(resType.getMsg());
    }

    /**
     * 成功返回
     * @param data 业务数据结构
     */
    public static <T> TcResponse<T> success (T data) {
        // Takes the code "20000" and the message 成功 from C20000, then attaches the payload, which
        // may be null.
        TcResponse<T> tc = new TcResponse<>(TcResType.C20000.getCode(), TcResType.C20000.getMsg());
        tc.setData(data);
        return tc;
    }

    /**
     * 失败返回
     */
    public static TcResponse fail (TcResType resType) {
        // Passes null data and returns the raw TcResponse type, so callers get an unchecked
        // result.
        return fail(resType, null);
    }

    /**
     * 失败返回，resType 为空时按服务器内部错误处理
     */
    public static <T> TcResponse<T> fail (TcResType resType, T data) {
        // A null resType is replaced by C50000, so fail(null) returns code "50000" and does not
        // throw. setResType, by contrast, throws on null.
        if (resType == null) {
            resType = TcResType.C50000;
        }
        TcResponse<T> tc = new TcResponse<>();
        tc.setCode(resType.getCode());
        tc.setMsg(resType.getMsg());
        tc.setData(data);
        return tc;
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
     * Holds the same constants as Response.ResType plus C60000 and TC_SINGE_CHECK_FAILURE. The two
     * enums are separate types, so a ResType cannot be passed to this class's setResType.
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
        /**
         * This code is a hyphenated text string, unlike the numeric codes. It shares the message
         * 验签失败 with C40003, so the two can only be told apart by code, not by message.
         */
        TC_SINGE_CHECK_FAILURE("sign-check-failure", "验签失败"),

        /**
         * sessionId 错误
         */
        SESSION_ID_FOUND_ERROR("2214", "sessionId换取失败"),
        SESSION_INVALID("3040", "sessionId无效");

        private String code;
        private String msg;

        TcResType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return this.code;
        }

        private void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return this.msg;
        }

        private void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
