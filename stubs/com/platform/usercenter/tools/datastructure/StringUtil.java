/*
 * Stand-in for the sign-in tools' string helper (outside code).
 */
package com.platform.usercenter.tools.datastructure;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
