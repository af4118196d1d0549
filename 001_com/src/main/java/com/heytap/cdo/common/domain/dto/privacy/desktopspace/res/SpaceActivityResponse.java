/*
 * Holds a list of SpaceActivityRes under protostuff tag 1, with accessors and a toString that
 * prints the list.
 */
package com.heytap.cdo.common.domain.dto.privacy.desktopspace.res;

import io.protostuff.Tag;

import java.util.List;

/**
 * 游戏空间活动
 */
public class SpaceActivityResponse {

    @Tag(1)
    private List<SpaceActivityRes> spaceActivityResList;

    /**
     * Hands back the stored list itself, not a copy.
     */
    public List<SpaceActivityRes> getSpaceActivityResList() {
        return spaceActivityResList;
    }

    public void setSpaceActivityResList(List<SpaceActivityRes> spaceActivityResList) {
        this.spaceActivityResList = spaceActivityResList;
    }

    @Override
    public String toString() {
        return "SpaceActivityResponse{" +
            "spaceActivityResList=" + spaceActivityResList +
            '}';
    }
}
