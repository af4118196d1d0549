/*
 * Pairs a package name with a boxed channel flag, serialized under protostuff tags 4 and 5.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class ChannelFlag {
    @Tag(4)
    private String pkgName; // 包名

    /**
     * Boxed Boolean, so it is null until set, and unboxing it without a check throws
     * NullPointerException.
     */
    @Tag(5)
    private Boolean channel; // 是否是腾讯渠道

    public ChannelFlag() {
    }

    public ChannelFlag(String pkgName, Boolean channel){
        this.pkgName = pkgName;
        this.channel = channel;
    }


    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Boolean getChannel() {
        return channel;
    }

    public void setChannel(Boolean channel) {
        this.channel = channel;
    }
}
