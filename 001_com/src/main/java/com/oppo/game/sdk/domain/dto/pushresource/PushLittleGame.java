/*
 * One small-game entry for PushResourceDto's littleGames list: a link, a picture URL, a name and a
 * playerNumDesc string.
 */
package com.oppo.game.sdk.domain.dto.pushresource;

import io.protostuff.Tag;

public class PushLittleGame {
    @Tag(1)
    private String url;
    @Tag(2)
    private String picUrl;
    @Tag(3)
    private String gameName;
    /**
     * playerNumDesc is a String, so any count it shows is preformatted text rather than a number
     * the code can compare or sum.
     */
    @Tag(4)
    private String playerNumDesc;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPlayerNumDesc() {
        return playerNumDesc;
    }

    public void setPlayerNumDesc(String playerNumDesc) {
        this.playerNumDesc = playerNumDesc;
    }
}
