/*
 * Joins stack frames into a single text, one frame per line, with each line after the first
 * prefixed by a tab.
 */
package com.nearme.gamecenter.sdk.base.logger.serializer.stack;

/**
 * One frame a line, each indented under the first.
 */
public class DefaultStackFormatter implements StackFormatter {
    @Override
    public String format(StackTraceElement[] trace) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < trace.length; i++) {
            // The separator goes before every frame but the first, so there is no trailing
            // newline, and an empty array gives an empty string.
            if (i > 0) {
                sb.append("\n\t");
            }
            sb.append(trace[i]);
        }
        return sb.toString();
    }
}
