package com.nearme.gamecenter.sdk.framework.staticstics;

/**
 * StatHelper under the name part of the screens report through: every report method is
 * StatHelper's.
 */
public final class StatisticsHelper extends StatHelper {

    private StatisticsHelper() {
    }

    /** A flag event: the same as report. */
    public static void onEvent(android.content.Context context, String category, String subCategory, String id, boolean success) {
        report(context, category, subCategory, id, success);
    }
}
