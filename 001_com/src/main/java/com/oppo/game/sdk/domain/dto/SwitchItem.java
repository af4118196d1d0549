/*
 * Models an access switch with an allow flag, a last-update time and a daily request limit;
 * openSwitch and closeSwitch build preset instances.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class SwitchItem {

    @Tag(1)
    private boolean allowAccess = false;

    @Tag(2)
    private long lastUpdateTime = 0;

    /**
     * 一天最多请求次数,0表示没有限制
     */
    @Tag(3)
    private int maxRequestTimes;

    public boolean getAllowAccess() {
        return allowAccess;
    }

    public void setAllowAccess(boolean allowAccess) {
        this.allowAccess = allowAccess;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Enables access and stamps the current time in milliseconds, leaving maxRequestTimes at 0,
     * which the field doc treats as no limit.
     */
    public static SwitchItem openSwitch() {
        SwitchItem item = new SwitchItem();
        item.setAllowAccess(true);
        item.setLastUpdateTime(System.currentTimeMillis());
        return item;
    }

    /**
     * Gives allowAccess false, lastUpdateTime 0 and maxRequestTimes 0; unlike openSwitch, it
     * records no time.
     */
    public static SwitchItem closeSwitch() {
        SwitchItem item = new SwitchItem();
        item.setAllowAccess(false);
        return item;
    }

    public int getMaxRequestTimes() {
        return maxRequestTimes;
    }

    public void setMaxRequestTimes(int maxRequestTimes) {
        this.maxRequestTimes = maxRequestTimes;
    }
}
