/*
 * Fixed set of game coin result codes, each pairing an int code with a message;
 * GameCoinCommonResp.failure copies both into a response.
 */
package com.oppo.game.sdk.domain.dto.gamecoin;

/**
 * 游币返回码
 */
public enum GameCoinResultCode {

    SUCCESS(200, "成功"),

    SUCCESS_DATA_EMPTY(204, "成功,返回结果为空"),

    INVALID_PARAM(401, "参数错误"),

    INVALID_USERID_PARAM(402, "token换userid错误"),

    INVALID_TOKEN_PARAM(403, "token或userid参数为空"),

    RPC_TETURN_NULL(404, "RPC返回为空"),

    SERVICE_EXCEPTION(500, "服务异常"),

    GAME_COIN_TRADE(603, "查询用户游币交易记录异常"),

    GAME_COIN_AMOUNT(604, "查询用户总游币数量异常");

    /**
     * Set only by the constructor and never changed afterwards.
     */
    private int code;
    private String desc;

    GameCoinResultCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
