package com.oppo.game.sdk.domain.dto.navigation;

import io.protostuff.Tag;

public class NavigationDto {
    @Tag(1)
    private int priority;
    @Tag(2)
    private String jumpUrl;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
