package com.nearme.gamecenter.sdk.operation.home.welfarecenter.model;

/**
 * What a "don't show again" box stands for: the kind of activity (e.g. "REBATE"), the activity's
 * id, and whether the box starts checked.
 */
public class NeverShowData {

    public String activityType;
    public String activityId;
    public boolean neverShow;

    public NeverShowData(String activityType, String activityId, boolean neverShow) {
        this.activityType = activityType;
        this.activityId = activityId;
        this.neverShow = neverShow;
    }
}
