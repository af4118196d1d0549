package com.nearme.gamecenter.sdk.framework.staticstics;

/**
 * StatHelper under the name part of the screens report through: every report method is
 * StatHelper's.
 */
public final class StatisticsHelper extends StatHelper {

    private StatisticsHelper() {
    }
}
