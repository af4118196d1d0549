package com.oppo.game.sdk.domain.dto.navigation;

import io.protostuff.Tag;

import java.util.List;

public class NavigationResp {
    @Tag(1)
    private List<NavigationDto> tabList;
    @Tag(2)
    private long configId;

    public List<NavigationDto> getTabList() {
        return tabList;
    }

    public void setTabList(List<NavigationDto> tabList) {
        this.tabList = tabList;
    }

    public long getConfigId() {
        return configId;
    }

    public void setConfigId(long configId) {
        this.configId = configId;
    }
}
