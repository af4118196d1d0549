/*
 * Static helpers that forward to GameLogger. debug and error first join their parts into one
 * string, while debugFormat and debugThrowable hand over the template and arguments unjoined.
 */
package com.nearme.gamecenter.sdk.base.logger;

/**
 * Short log calls that go through GameLogger; the parts given are joined by spaces.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, Object... parts) {
        GameLogger.logDebug(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        GameLogger.logError(tag, join(parts));
    }

    public static void debugFormat(String tag, String format, Object... args) {
        GameLogger.logDebug(tag, format, args);
    }

    public static void debugThrowable(String tag, Throwable t) {
        // Passes the throwable as the single argument of a "{}" template.
        GameLogger.logDebug(tag, "{}", t);
    }

    /**
     * A null varargs array gives "null", and no parts gives "". Null elements print as null, so
     * debug(tag, "a", 1, null) logs "a 1 null".
     */
    private static String join(Object[] parts) {
        if (parts == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
