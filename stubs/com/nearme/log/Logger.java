// Stand-in for the outside log library's logger: writes to logcat and, when a log path is set,
// appends each line to <logPath>/log.txt.
package com.nearme.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class Logger {
    private volatile String logPath;
    private final int level;
    private final String primaryTag;
    private volatile boolean debug;

    Logger(String logPath, int level, String primaryTag, boolean debug) {
        this.logPath = logPath;
        this.level = level;
        this.primaryTag = primaryTag;
        this.debug = debug;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * With flag set the line goes to logcat even when debug is off.
     */
    public void logWithFlag(String tag, String msg, boolean flag) {
        if (flag && !debug) {
            Log.i(primaryTag == null ? tag : primaryTag + "." + tag, String.valueOf(msg));
        }
        write(Log.INFO, tag, msg);
    }

    public void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    private void write(int priority, String tag, String msg) {
        if (level >= 0 && priority < level) {
            return;
        }
        String fullTag = primaryTag == null ? tag : primaryTag + "." + tag;
        if (debug) {
            Log.println(priority, fullTag, String.valueOf(msg));
        }
        if (logPath == null || logPath.isEmpty()) {
            return;
        }
        File dir = new File(logPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        synchronized (Logger.class) {
            try (Writer w = new FileWriter(new File(dir, "log.txt"), true)) {
                w.write(System.currentTimeMillis() + " " + priority + " " + fullTag + ": " + msg + "\n");
            } catch (IOException ignored) {
                // a log line that cannot be written is dropped
            }
        }
    }
}
