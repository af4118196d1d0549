/*
 * One game entry for the push resource list: a link, a picture URL, a game name and a download
 * description, all plain strings.
 */
package com.oppo.game.sdk.domain.dto.pushresource;

import io.protostuff.Tag;

public class PushApkGame {
    /**
     * PushResourceDto holds these in its apkGames list; PushLittleGame has the same shape, except
     * that its fourth field is playerNumDesc.
     */
    @Tag(1)
    private String url;
    @Tag(2)
    private String picUrl;
    @Tag(3)
    private String gameName;
    @Tag(4)
    private String downloadDesc;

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

    public String getDownloadDesc() {
        return downloadDesc;
    }

    public void setDownloadDesc(String downloadDesc) {
        this.downloadDesc = downloadDesc;
    }
}
