/*
 * Logger that prints through a LogConfig. Each level method funnels into printLog, which notifies
 * GameLogger's listener, filters by minLevel, derives a tag from the caller's stack when none is
 * given, converts the arguments with the config's serializers and formatter, and then writes
 * through the config's printer. write builds the final tag from the thread name, the config tag
 * and the message tag: for example, thread main, config tag GameCenterSDK and tag Pay give
 * T_main->GameCenterSDK->Pay.
 */
package com.nearme.gamecenter.sdk.base.logger;

import android.util.Log;

import com.nearme.gamecenter.sdk.base.logger.printer.Logger;
import com.nearme.gamecenter.sdk.base.logger.convert.util.ThrowableUtil;

/**
 * print log use LogConfig
 */
public class LogPrinter implements Logger {
    /**
     * The constructor argument replaces this. If that argument is null, printStack and printLog
     * build a default config on first use.
     */
    private LogConfig config = new LogConfig.Builder(Integer.MAX_VALUE, "GameCenterSDK").getConfig();

    public LogPrinter(LogConfig config) {
        this.config = config;
    }

    @Override
    public void verbose(String tag, String msg, Object... args) {
        printLog(Log.VERBOSE, tag, msg, args);
    }

    @Override
    public void debug(String tag, String msg, Object... args) {
        printLog(Log.DEBUG, tag, msg, args);
    }

    @Override
    public void info(String tag, String msg, Object... args) {
        printLog(Log.INFO, tag, msg, args);
    }

    @Override
    public void warn(String tag, String msg, Object... args) {
        printLog(Log.WARN, tag, msg, args);
    }

    @Override
    public void error(String tag, String msg, Object... args) {
        printLog(Log.ERROR, tag, msg, args);
    }

    @Override
    public void printStack(int logLevel) {
        if (config == null) {
            config = new LogConfig.Builder(Integer.MAX_VALUE, "GameCenterSDK").getConfig();
        }
        // Uses the fixed level 1 both for the filter and for the write; the logLevel argument only
        // steers stack trimming.
        if (1 < config.minLevel) return;

        Throwable throwable = new Throwable();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        StackTraceElement[] trace = ThrowableUtil.trimStackTrace(stackTrace, config.ignoredPackage, logLevel);
        String msg = config.stackFormatter.format(trace);
        write(1, config.tag, config, msg);
    }

    @Override
    public void printLog(int logLevel, String tag, String msg, Object... args) {
        //日志回调
        GameLogger.LogListener logListener = GameLogger. getListener();
        // The listener runs before the level check, so it also sees messages that the filter then
        // drops.
        if (null != logListener) {
            logListener.onLog(tag, msg);
        }
        //日志打印
        if (config == null) {
            config = new LogConfig.Builder(Integer.MAX_VALUE, "GameCenterSDK").getConfig();
        }
        if (logLevel < config.minLevel) return;
        String message;

        //如果没有设置tag获取方法名和类名
        if (tag == null) {
            Throwable throwable = new Throwable();
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            StackTraceElement[] trace = ThrowableUtil.trimStackTrace(stackTrace, config.ignoredPackage, 1);
            if (trace.length > 0) {
                // The tag becomes the caller's file name up to the first dot, plus its method
                // name; for example, PayActivity.java and onCreate give PayActivity:onCreate:.
                // With an empty trace the tag stays null.
                tag = trace[0].getFileName().split("\\.")[0]
                        + ":" + trace[0].getMethodName() + ":";
            }
        }

        // Without args the message is written as it stands, so any placeholders in it are left
        // unformatted.
        if (args != null && args.length > 0) {
            String[] stringArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                String arg = config.jsonSerializers.format(args[i]);
                stringArgs[i] = arg;
            }
            message = config.formatter.format(msg, stringArgs);
            write(logLevel, tag, config, message);
        } else {
            write(logLevel, tag, config, msg);
        }

    }

    private String formatMessage(String tag, LogConfig config) {
        StringBuilder builder = new StringBuilder();
        if(config.showThread){
            builder.append("T_");
            builder.append(Thread.currentThread().getName());
            builder.append("->");
        }
        builder.append(config.tag);
        builder.append("->");
        builder.append(tag);
        return builder.toString();
    }

    private void write(int logLevel, String tag, LogConfig config, String msg) {
        String finalTag = formatMessage(tag, config);
        config.writer.log(logLevel, finalTag, msg);
    }

}
