/*
 * Writes log lines to Android logcat, fixing up bad input first and splitting long messages into
 * chunks.
 */
package com.nearme.gamecenter.sdk.base.logger.printer.logcat;

import android.util.Log;

import com.nearme.gamecenter.sdk.base.logger.printer.LogPrinter;

import java.util.ArrayList;
import java.util.List;

public class LogcatPrinter implements LogPrinter {

    @Override
    public void log(int priority, String tag, String message) {
        if (message == null) {
            message = "";
        }
        // Priorities outside VERBOSE..ERROR, such as ASSERT (7) or 0, are logged as ERROR.
        if (priority < Log.VERBOSE || priority > Log.ERROR) {
            priority = Log.ERROR;
        }

        List<String> messageParts = splitMessage(message);
        for (String part : messageParts) {
            Log.println(priority, tag, part);
        }
    }

    private List<String> splitMessage(String message) {
        List<String> messageParts = new ArrayList<>();

        // The message is trimmed, then cut into 4000-character pieces: 9000 characters give 4000,
        // 4000 and 1000; an empty or all-whitespace message yields no parts, so nothing is
        // printed.
        message = message.trim();
        int offset = 0;
        while (offset < message.length()) {
            messageParts.add(message.length() <= offset + 4000 ? message.substring(offset) : message.substring(offset, offset + 4000));
            offset += 4000;
        }

        return messageParts;
    }

}
