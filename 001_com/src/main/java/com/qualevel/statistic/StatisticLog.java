package com.qualevel.statistic;

import android.util.Log;

/**
 * Log output of the statistic module.
 */
public final class StatisticLog {

    private static final String TAG = "Statistic";

    private StatisticLog() {
    }

    public static void ERROR(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
