/*
 * Stand-in for the MSP SDK's log masking helper (outside code): keeps the first and last two
 * characters and stars the rest.
 */
package com.heytap.msp.sdk.base.common.util;

public final class SensitiveInfoUtils {
    private SensitiveInfoUtils() {
    }

    public static String currencyReplace(String text) {
        if (text == null || text.length() <= 4) {
            return "****";
        }
        StringBuilder sb = new StringBuilder(text.substring(0, 2));
        for (int i = 2; i < text.length() - 2; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - 2)).toString();
    }
}
