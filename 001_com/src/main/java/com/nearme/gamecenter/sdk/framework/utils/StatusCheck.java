/*
 * Static helpers that read and set the enabled flag of the buoy config from GameConfigUtils, plus
 * plain comparisons of an int status against fixed values.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;

public class StatusCheck {

    public static boolean isSwitchOn() {
        return GameConfigUtils.INSTANCE.getBuoyBean().isEnabled();
    }

    public static void setSwitchOn(boolean isOn) {
        GameConfigUtils.INSTANCE.getBuoyBean().setEnabled(isOn);
    }

    public static boolean isNonNegative(int status) {
        return status >= 0;
    }

    public static boolean isMinusOne(int status) {
        return status == -1;
    }

    public static boolean isBelowThreshold(int status) {
        // Strictly less than: a status of 18 itself returns false.
        return status < 18;
    }

    public static boolean isMinusTwo(int status) {
        return status == -2;
    }

    public static boolean isMinusOneCode(int status) {
        return status == -1;
    }

}
