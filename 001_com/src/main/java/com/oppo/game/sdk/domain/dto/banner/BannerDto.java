package com.oppo.game.sdk.domain.dto.banner;

import io.protostuff.Tag;

/**
 * One activity banner: its picture and the link a tap opens.
 */
public class BannerDto {

    @Tag(1)
    private String picUrl;

    @Tag(2)
    private String jumpUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
