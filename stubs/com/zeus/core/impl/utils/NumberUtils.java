/*
 * Stand-in for the aggregator SDK's number helper (outside code).
 */
package com.zeus.core.impl.utils;

public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * True for a whole number in int range, optionally signed.
     */
    public static boolean isNumber(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
