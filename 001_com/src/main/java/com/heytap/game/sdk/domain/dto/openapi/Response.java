/*
 * Generic result wrapper that holds a string code, a message and a payload of any type. Callers
 * either set the code and message one at a time, or copy both at once from a ResType constant
 * through setResType. The nested enum pairs each code with its Chinese message. The no-argument
 * constructor leaves all three fields null until they are set.
 */
package com.heytap.game.sdk.domain.dto.openapi;

/**
 * 接口返回结果
 */
public class Response<T> {
    //返回码
    private String code;
    //错误信息
    private String msg;
    //数据
    private T data;

    public Response() {
    }

    public Response(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Overwrites only the code and message and leaves data as it was. A null resType throws
     * NullPointerException at the first getter call.
     */
    public void setResType(ResType resType) {
        this.setCode(resType.getCode());
        this.setMsg(resType.getMsg());
    }

    /**
     * Codes are held as strings of different lengths, for example five digits for C20000 ("20000")
     * but four for SESSION_INVALID ("3040"). The setters are private, so only code inside the enum
     * can change a constant.
     */
    public enum ResType {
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
        C60001("60001", "查询不到数据"),
        C60002("60002", "调用频率超过限制"),
        SESSION_ID_FOUND_ERROR("2214", "sessionId换取失败"),
        SESSION_INVALID("3040", "sessionId无效");

        private String code;
        private String msg;

        ResType(String code, String msg) {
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
