/*
 * Protostuff-tagged request carrying the app ids already exposed, a refresh count and one app id.
 */
package com.oppo.cdo.common.domain.dto.req;

import io.protostuff.Tag;

import java.util.List;

public class RefreshCardReq {

    @Tag(1)
    private List<Long> exposedAppIds;

    /**
     * These boxed Long fields stay null when the sender omits them, so an absent count can be told
     * apart from zero.
     */
    @Tag(2)
    private Long refreshTimes;

    @Tag(3)
    private Long appId;

    public List<Long> getExposedAppIds() {
        return exposedAppIds;
    }

    public void setExposedAppIds(List<Long> exposedAppIds) {
        this.exposedAppIds = exposedAppIds;
    }

    public Long getRefreshTimes() {
        return refreshTimes;
    }

    public void setRefreshTimes(Long refreshTimes) {
        this.refreshTimes = refreshTimes;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
