/*
 * Generic result wrapper for game coin calls, holding a payload, a success flag, and an error code
 * and message. Static factories build it: create(data) and success(data) set the payload and mark
 * success, while failure(resultCode) copies the enum's code and description and marks failure,
 * leaving data null. Protostuff tags 1 to 4 fix the wire order whatever the order the fields are
 * declared in.
 */
package com.oppo.game.sdk.domain.dto.gamecoin;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * 游币公共返回
 */
public class GameCoinCommonResp<T> implements Serializable {

    /**
     * The fixed id keeps Java deserialization compatible across builds; changing it makes data
     * written with the old id fail to read.
     */
    private static final long serialVersionUID = -4944020475855842237L;

    /**
     * 数据
     */
    @Tag(4)
    private T data;

    /**
     * 是否成功
     */
    @Tag(1)
    private boolean success;

    /**
     * 错误码
     */
    @Tag(2)
    private int errCode;

    /**
     * 错误信息
     */
    @Tag(3)
    private String errMsg;


    /**
     * 默认构造函数
     */
    public GameCoinCommonResp() {

    }

    /**
     * 工厂方法
     *
     * @param <T>
     * @return
     */
    public static <T> GameCoinCommonResp<T> create() {
        // Every other factory starts here, so a fresh instance has success false, errCode 0, and
        // null data and message.
        return new GameCoinCommonResp<T>();
    }

    /**
     * 工厂方法
     *
     * @param data
     * @param <T>
     * @return
     */
    public static <T> GameCoinCommonResp<T> create(T data) {
        // Gives the same result as success(data); a null data still yields success true.
        GameCoinCommonResp<T> gameCoinCommonResp = create();
        gameCoinCommonResp.setData(data);
        gameCoinCommonResp.setSuccess(true);
        return gameCoinCommonResp;
    }

    /**
     * 成功响应方法
     *
     * @param data
     * @param <T>
     * @return
     */
    public static <T> GameCoinCommonResp<T> success(T data) {
        GameCoinCommonResp<T> gameCoinCommonResp = create();
        gameCoinCommonResp.setData(data);
        gameCoinCommonResp.setSuccess(true);
        return gameCoinCommonResp;
    }

    /**
     * 失败响应方法
     *
     * @param resultCode
     * @param <T>
     * @return
     */
    public static <T> GameCoinCommonResp<T> failure(GameCoinResultCode resultCode) {
        GameCoinCommonResp<T> gameCoinCommonResp = create();
        // A null resultCode throws NullPointerException here; for INVALID_PARAM, errCode becomes
        // 401 and errMsg takes that constant's description.
        gameCoinCommonResp.setErrCode(resultCode.getCode());
        gameCoinCommonResp.setErrMsg(resultCode.getDesc());
        gameCoinCommonResp.setSuccess(false);
        return gameCoinCommonResp;
    }

    /**
     * getter
     *
     * @return
     */
    public T getData() {
        return data;
    }

    /**
     * getter
     *
     * @return
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * getter
     *
     * @return
     */
    public boolean isFail() {
        // Always the negation of isSuccess, so a freshly created instance reports failure.
        return !success;
    }

    /**
     * getter
     *
     * @return
     */
    public int getErrCode() {
        return errCode;
    }

    /**
     * getter
     *
     * @return
     */
    public String getErrMsg() {
        return errMsg;
    }

    /**
     * setter
     *
     * @param data
     * @return
     */
    public GameCoinCommonResp<T> setData(T data) {
        // Returns this so calls can be chained, unlike the other setters, which return void.
        this.data = data;
        return this;
    }

    /**
     * setter
     *
     * @param success
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * setter
     *
     * @param errCode
     */
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    /**
     * setter
     *
     * @param errMsg
     */
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

}
