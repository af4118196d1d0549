/*
 * Summary of a tribe with a name, a banner URL and two counts.
 */
package com.oppo.game.sdk.domain.dto.infoflow;

import io.protostuff.Tag;

public class TribeMsgDto {
    @Tag(1)
    private String appName;
    /**
     * The counts are Integer rather than int, so null can mean "not provided" as distinct from 0;
     * unboxing a null into an int throws NullPointerException.
     */
    @Tag(2)
    private Integer blogNum;
    @Tag(3)
    private Integer subscribeNum;
    @Tag(4)
    private String bannerUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Integer getBlogNum() {
        return blogNum;
    }

    public void setBlogNum(Integer blogNum) {
        this.blogNum = blogNum;
    }

    public Integer getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(Integer subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
