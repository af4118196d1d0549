package com.nearme.gamecenter.sdk.base.logger.convert.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stack trace text and trimming for log lines.
 */
public final class ThrowableUtil {

    private ThrowableUtil() {
    }

    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * The stack of the calling thread as text, from the caller down.
     */
    public static String getStackString() {
        return getStackTraceString(new Throwable("stack"));
    }

    public static String currentStackTrace() {
        return getStackString();
    }

    /**
     * Drops the logger's own frames and those of ignoredPackage; a positive extraSkip then starts
     * at that caller frame (1 is the first caller), and a negative one keeps that many of the
     * logger's own frames.
     */
    public static StackTraceElement[] trimStackTrace(StackTraceElement[] trace, String ignoredPackage, int extraSkip) {
        List<StackTraceElement> kept = new ArrayList<>();
        boolean inCaller = false;
        for (StackTraceElement element : trace) {
            String cls = element.getClassName();
            boolean own = cls.startsWith("com.nearme.gamecenter.sdk.base.logger.")
                    || (ignoredPackage != null && cls.startsWith(ignoredPackage));
            if (!own) {
                inCaller = true;
            }
            if (inCaller) {
                kept.add(element);
            }
        }
        int skip = Math.max(0, trace.length - kept.size() + (extraSkip > 0 ? extraSkip - 1 : extraSkip));
        if (skip >= trace.length) {
            return new StackTraceElement[0];
        }
        return Arrays.copyOfRange(trace, skip, trace.length);
    }
}
