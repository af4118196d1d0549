/*
 * Generic response envelope holding a status code, a message and a typed payload, built through
 * static factories and serializable by both Java serialization and protostuff. Every factory
 * starts from an empty instance and sets some of the fields; isSuccess then judges the result only
 * by its code.
 */
package com.heytap.cdo.common.domain.dto.privacy;

import io.protostuff.Tag;

import java.io.Serializable;

public class GameCommonResult<T> implements Serializable {
    private static final long serialVersionUID = -8497556396627301325L;
    @Tag(1)
    private int code;
    @Tag(2)
    private String msg;
    @Tag(3)
    private T data;

    public static <T> GameCommonResult<T> create() {
        return new GameCommonResult<>();
    }

    /**
     * Sets data and an empty message but leaves code at 0, so isSuccess returns false unless the
     * caller later sets the code to 200.
     */
    public static <T> GameCommonResult<T> create(T data){
        GameCommonResult<T> result = GameCommonResult.create();
        result.setData(data);
        result.setMsg("");
        return result;
    }

    /**
     * create(int, String), failure, illegalParam and success all set the same two fields; the name
     * chosen does not change the outcome.
     */
    public static <T> GameCommonResult<T> create(int status, String msg) {
        GameCommonResult<T> result = GameCommonResult.create();
        result.setCode(status);
        result.setMsg(msg);
        return result;
    }

    public static <T> GameCommonResult<T> failure(int responseErrorCode, String msg) {
        GameCommonResult<T> result = GameCommonResult.create();
        result.setCode(responseErrorCode);
        result.setMsg(msg);
        return result;
    }

    public static <T> GameCommonResult<T> illegalParam(int code, String detail) {
        GameCommonResult<T> result = GameCommonResult.create();
        result.setMsg(detail);
        result.setCode(code);
        return result;
    }

    /**
     * Success does not force the code: success(0, "ok") gives isSuccess() == false, while
     * success(200, "ok") gives true.
     */
    public static <T> GameCommonResult<T> success(int code, String msg) {
        GameCommonResult<T> result = GameCommonResult.create();
        result.setCode(code);
        result.setMsg(msg);
        return result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    /**
     * Only the exact code 200 counts as success; any other value, including 0, does not.
     */
    public boolean isSuccess() {
        return this.code == 200;
    }
}
