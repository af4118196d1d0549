/*
 * A banner: the picture URL and the URL to open from it. PushResourceDto stores these as the
 * values of its banners map, keyed by Integer.
 */
package com.oppo.game.sdk.domain.dto.pushresource;

import io.protostuff.Tag;

public class PushResourceBanner {
    @Tag(1)
    private String bannerJumpUrl;
    @Tag(2)
    private String bannerPic;

    public String getBannerJumpUrl() {
        return bannerJumpUrl;
    }

    public void setBannerJumpUrl(String bannerJumpUrl) {
        this.bannerJumpUrl = bannerJumpUrl;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }
}
