package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * Sensor readings the game sends for the minor-protection check.
 */
public class ReportChildrenMonitorParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mSensorMajor;
    public String mSensorAcc;
    public String mSensorGYRO;
}
