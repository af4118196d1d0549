/*
 * Result object carrying the list of NavigationDto tabs and a long configId, both tagged from 11
 * on top of ResultDto.
 */
package com.oppo.game.sdk.domain.dto.navigation;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class NavigationResp extends ResultDto {
    /**
     * tabList is null, not empty, until it is set.
     */
    @Tag(11)
    private List<NavigationDto> tabList;
    @Tag(12)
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
