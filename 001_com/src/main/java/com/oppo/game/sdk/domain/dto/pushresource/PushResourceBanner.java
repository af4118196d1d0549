package com.oppo.game.sdk.domain.dto.pushresource;

import io.protostuff.Tag;

public class PushResourceBanner {
    @Tag(1)
    private String bannerJumpUrl;

    public String getBannerJumpUrl() {
        return bannerJumpUrl;
    }

    public void setBannerJumpUrl(String bannerJumpUrl) {
        this.bannerJumpUrl = bannerJumpUrl;
    }
}
