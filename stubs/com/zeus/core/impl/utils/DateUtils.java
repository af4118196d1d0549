/*
 * Stand-in for the aggregator SDK's date helper (outside code).
 */
package com.zeus.core.impl.utils;

import java.util.Calendar;

public final class DateUtils {

    private DateUtils() {
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The local date of the time as a number yyyyMMdd, e.g. 20240131.
     */
    public static int getDateOfYearMonthDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar days from the day of start to the day of end (0 on the same day).
     */
    public static int getSameGroupDay(long startMillis, long endMillis) {
        return (int) ((startOfDay(endMillis) - startOfDay(startMillis)) / (24L * 60 * 60 * 1000));
    }

    private static long startOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
