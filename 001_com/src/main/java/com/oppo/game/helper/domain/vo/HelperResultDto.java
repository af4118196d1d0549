/*
 * A generic result holding a string code, a message and a data value of type T, at protostuff tags
 * 1 to 3.
 */
package com.oppo.game.helper.domain.vo;

import io.protostuff.Tag;

public class HelperResultDto<T> {
    /**
     * One shared instance with code "200", msg "ok" and null data; code is a String, so compare it
     * with equals.
     */
    public static final HelperResultDto<Object> SUCCESS = new HelperResultDto<>("200", "ok");

    @Tag(1)
    private String code;
    @Tag(2)
    private String msg;
    @Tag(3)
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public HelperResultDto() {
    }
    
    public HelperResultDto(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
