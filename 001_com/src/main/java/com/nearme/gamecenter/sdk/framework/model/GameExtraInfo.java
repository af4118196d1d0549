package com.nearme.gamecenter.sdk.framework.model;

/**
 * Extra information about the calling game that travels with a request as JSON (extendInfo):
 * the game's account (ssoid or the account id of its pay request) and its app key.
 * PayInterceptor writes it; ProcessorInject reads it back for the pay, QR and share processors.
 * A plain bean with a no-arg constructor, so the JSON reader can build it.
 */
public class GameExtraInfo {
    private String gameAccount;
    private String appKey;

    public GameExtraInfo() {
    }

    public GameExtraInfo(String gameAccount, String appKey) {
        this.gameAccount = gameAccount;
        this.appKey = appKey;
    }

    public String getGameAccount() {
        return gameAccount;
    }

    public void setGameAccount(String gameAccount) {
        this.gameAccount = gameAccount;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
