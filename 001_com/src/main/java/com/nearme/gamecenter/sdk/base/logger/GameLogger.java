/*
 * Static logging facade: each level call first makes sure a delegate Logger exists, then stores
 * the message in LogCache while caching is on, then sends it to the output handler when one is set
 * and enabled, or else to the delegate. Until init(LogConfig) runs, a default delegate is built
 * lazily and messages pile up in the cache. init builds the configured delegate, initializes the
 * handler, switches caching off and replays the cached entries under a random session prefix. The
 * many alias methods differ only in name and pass their message through text() into the same
 * internal level methods.
 */
package com.nearme.gamecenter.sdk.base.logger;

import android.util.Log;

import com.nearme.gamecenter.sdk.base.logger.hlog.LogCache;
import com.nearme.gamecenter.sdk.base.logger.hlog.LogEntity;
import com.nearme.gamecenter.sdk.base.logger.cache.LogOutputHandler;
import com.nearme.gamecenter.sdk.base.logger.printer.Logger;
import com.nearme.gamecenter.sdk.base.logger.printer.LoggerFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.Random;

public class GameLogger {
    /**
     * Set by init or initDefault. It is volatile so a thread that sees true doesn't rebuild the
     * delegate, although ensureInitialized also rebuilds when sDelegate is null.
     */
    private static volatile boolean sInitialized = false;
    private static Logger sDelegate;
    /**
     * Optional sink that, when non-null and enabled, receives each message in place of sDelegate;
     * see setOutputHandler for the call order it needs.
     */
    private static LogOutputHandler sOutputHandler;
    private static LogListener sListener;

    // 日志缓存
    private static LogCache sLogCache = LogCache.INSTANCE;

    /**
     * True until init runs. While it is true, recordLog copies each message into sLogCache so it
     * can be replayed once real output is configured; initDefault leaves it true.
     */
    private static volatile boolean sEnabled = true;

    /**
     * LogPrinter.printLog reads this on each print, and a null listener is skipped.
     */
    public static LogListener getListener() {
        return sListener;
    }

    /**
     * Set up the logger with a minimum level and a default tag.
     * @param level minimum level will print
     * @param tag default tag for log
     */
    public static void initWithConfig(int level, String tag) {
        // Shorthand for init with a config built from level and tag, so the same ordering rules as
        // init apply.
        init(new LogConfig.Builder(level, tag).getConfig());
    }

    /**
     * Lazy fallback used by ensureInitialized, with minLevel Integer.MAX_VALUE and tag
     * GameCenterSDK. It neither touches the output handler nor turns caching off, so messages keep
     * accumulating in sLogCache until init is called.
     */
    private static void initDefault() {
        sInitialized = true;

        LogConfig config = new LogConfig.Builder(Integer.MAX_VALUE, "GameCenterSDK").getConfig();
        sDelegate = new LoggerFactory().create(config);
    }

    /**
     * Call this before init so that init runs the handler's init(minLevel, tag). A handler set
     * later is used at once but is never initialized by this class.
     */
    public static void setOutputHandler(LogOutputHandler outputHandler) {
        sOutputHandler = outputHandler;
    }

    /**
     * Order matters here. The delegate and handler are ready before caching stops, and sEnabled is
     * cleared before outputLogCache, so the replay's own logInfo and log calls aren't stored back
     * into the cache they are draining.
     */
    public static void init(LogConfig config) {
        sInitialized = true;
        sDelegate = new LoggerFactory().create(config);
        if (sOutputHandler != null) {
            sOutputHandler.init(config.minLevel, config.tag);
        }

        // 日志输出初始化完成后，停用日志缓存
        sEnabled = false;

        outputLogCache();
    }

    private static void outputLogCache() {
        // Replays each cached entry through log() with its stored level and tag. The message is
        // prefixed by one session id shared by the whole batch, and the batch sits between start
        // and finish banner lines.
        Collection<LogEntity> logCacheCollection = sLogCache.getAll();

        // For a null or empty cache, this logs a note and returns without clearing.
        if (logCacheCollection == null || logCacheCollection.isEmpty()) {
            GameLogger.logInfo("DLog", "outputLogCache logCacheCollection illegal");
            return;
        }
        // 打印将要输出的日志条数
        final String sessionId = generateSessionId();

        try {
            GameLogger.logInfo("DLog", sessionId + "start output logCache******************************************************************");

            // 理论上每次输出都是同时打印，是一个完整过程；因此使用缓存预估大小即可，这样可以打印出数据大小；不需要考虑ConcurrentModification
            GameLogger.logInfo("DLog", sessionId + "outputLogCache() size:" + logCacheCollection.size()
                    + ",esSize:" + sLogCache.getEstimatedCacheSize());
            for (LogEntity logItem : logCacheCollection) {
                if (logItem != null) {
                    GameLogger.log(logItem.getLevel(), logItem.getTag(), sessionId + logItem.getMessage());
                }
            }
            GameLogger.logInfo("DLog", sessionId + "finish output logCache******************************************************************");

            // The cache is cleared only after the whole batch has printed. If anything throws
            // midway, the catch logs the error and the entries stay in the cache.
            sLogCache.clear();
        } catch (Throwable e) {
            GameLogger.logError("DLog", "outputLogCache error , msg:" + e.getMessage());
        }
    }

    /**
     * Builds a bracketed, zero-padded six-digit id from 0..999999; for example, nextInt returning
     * 4213 gives [004213].
     */
    private static String generateSessionId() {
        Random random = new Random();
        // 生成6位的随机数
        return "[" + String.format("%06d", random.nextInt(1000000)) + "]";
    }

    /**
     * Logs a verbose message.
     *
     * @param msg Message to log.
     */
    public static void logVerbose(String msg, Object... args) {
        verboseInternal(null, msg, args);
    }

    public static void logDebug(String msg, Object... args) {
        debugInternal(null, msg, args);
    }

    public static void logInfo(String msg, Object... args) {
        infoInternal(null, msg, args);
    }

    public static void logWarn(String msg, Object... args) {
        warnInternal(null, msg, args);
    }

    public static void logError(String msg, Object... args) {
        errorInternal(null, msg, args);
    }

    public static void logVerbose(String tag, String msg, Object... args) {
        verboseInternal(tag, msg, args);
    }

    public static void logDebug(String tag, String msg, Object... args) {
        debugInternal(tag, msg, args);
    }

    public static void logInfo(String tag, String msg, Object... args) {
        infoInternal(tag, msg, args);
    }

    public static void logWarn(String tag, String msg, Object... args) {
        warnInternal(tag, msg, args);
    }

    public static void logError(String tag, String msg, Object... args) {
        errorInternal(tag, msg, args);
    }

    public static void log(int level, String tag, String msg, Object... args) {
        logInternal(level, tag, msg, args);
    }


    /*
     * The same calls under the other names callers use: a tag, then the message (text, a
     * Throwable, or an Object[] of parts joined by spaces), then any arguments.
     */
    public static void debug(String tag, Object msg, Object... args) {
        debugInternal(tag, text(msg), args);
    }
    public static void logDebugFormat(String tag, Object msg, Object... args) {
        debugInternal(tag, text(msg), args);
    }
    public static void logDebugValues(String tag, Object msg, Object... args) {
        debugInternal(tag, text(msg), args);
    }
    public static void debugFormat(String tag, Object msg, Object... args) {
        debugInternal(tag, text(msg), args);
    }
    public static void d(String tag, Object msg, Object... args) {
        debugInternal(tag, text(msg), args);
    }
    public static void logDebugParts(String tag, Object msg, Object... args) {
        debugInternal(tag, text(msg), args);
    }
    public static void logDebugObjects(String tag, Object msg, Object... args) {
        debugInternal(tag, text(msg), args);
    }
    public static void logDebugMessages(String tag, Object msg, Object... args) {
        debugInternal(tag, text(msg), args);
    }
    public static void logDebugArgs(String tag, Object msg, Object... args) {
        debugInternal(tag, text(msg), args);
    }
    public static void debugAll(String tag, Object msg, Object... args) {
        debugInternal(tag, text(msg), args);
    }
    public static void info(String tag, Object msg, Object... args) {
        infoInternal(tag, text(msg), args);
    }
    public static void logInfoObjects(String tag, Object msg, Object... args) {
        infoInternal(tag, text(msg), args);
    }
    public static void infoFormat(String tag, Object msg, Object... args) {
        infoInternal(tag, text(msg), args);
    }
    public static void logInfoParts(String tag, Object msg, Object... args) {
        infoInternal(tag, text(msg), args);
    }
    public static void logMessage(String tag, Object msg, Object... args) {
        infoInternal(tag, text(msg), args);
    }
    public static void warn(String tag, Object msg, Object... args) {
        warnInternal(tag, text(msg), args);
    }
    public static void error(String tag, Object msg, Object... args) {
        errorInternal(tag, text(msg), args);
    }
    public static void e(String tag, Object msg, Object... args) {
        errorInternal(tag, text(msg), args);
    }
    public static void errorThrowable(String tag, Object msg, Object... args) {
        errorInternal(tag, text(msg), args);
    }
    public static void logErrorValues(String tag, Object msg, Object... args) {
        errorInternal(tag, text(msg), args);
    }
    public static void logErrorObjects(String tag, Object msg, Object... args) {
        errorInternal(tag, text(msg), args);
    }
    public static void errorFormat(String tag, Object msg, Object... args) {
        errorInternal(tag, text(msg), args);
    }
    public static void errorAll(String tag, Object msg, Object... args) {
        errorInternal(tag, text(msg), args);
    }
    public static void logException(String tag, Object msg, Object... args) {
        errorInternal(tag, text(msg), args);
    }
    /**
     * Passes no arguments, so debugInternal gets an empty args array.
     */
    public static void logDebugMessage(String msg) {
        debugInternal(null, msg);
    }

    /**
     * Turns an alias method's Object message into text. A Throwable becomes its full stack trace.
     * An Object[], including a String[], becomes its elements joined by single spaces, with any
     * Throwable element expanded. Anything else goes through String.valueOf, so null prints as
     * null. Example: {"id", 7, null} yields id 7 null.
     */
    private static String text(Object msg) {
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        if (msg instanceof Object[]) {
            StringBuilder sb = new StringBuilder();
            for (Object part : (Object[]) msg) {
                // The space goes only between parts, so one element gets no leading space and an
                // empty array yields an empty string.
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
            }
            return sb.toString();
        }
        return String.valueOf(msg);
    }

    /**
     * Same path as the other level methods: initialize lazily, cache if still before init, then
     * send to exactly one sink. args must be non-null, because both the cache branch and the
     * handler branch copy it with Arrays.copyOf.
     */
    private static void verboseInternal(String tag, String msg, Object... args) {
        ensureInitialized();
        recordLog(Log.VERBOSE, tag, msg, args);
        // The handler wins whenever it is set and enabled. The delegate prints only when the
        // handler is absent or disabled, and never in addition to it.
        if (sOutputHandler != null && sOutputHandler.isEnabled()) {
            // The handler gets its own copy of the array, so a caller that later reuses its
            // varargs array doesn't change what the handler holds.
            sOutputHandler.verbose(tag, msg, Arrays.copyOf(args, args.length));
        } else {
            sDelegate.verbose(tag, msg, args);
        }
    }

    private static void debugInternal(String tag, String msg, Object... args) {
        ensureInitialized();
        recordLog(Log.DEBUG, tag, msg, args);
        if (sOutputHandler != null && sOutputHandler.isEnabled()) {
            sOutputHandler.debug(tag, msg, Arrays.copyOf(args, args.length));
        } else {
            sDelegate.debug(tag, msg, args);
        }
    }

    private static void infoInternal(String tag, String msg, Object... args) {
        ensureInitialized();
        recordLog(Log.INFO, tag, msg, args);
        if (sOutputHandler != null && sOutputHandler.isEnabled()) {
            sOutputHandler.info(tag, msg, Arrays.copyOf(args, args.length));
        } else {
            sDelegate.info(tag, msg, args);
        }
    }

    private static void warnInternal(String tag, String msg, Object... args) {
        ensureInitialized();
        recordLog(Log.WARN, tag, msg, args);
        if (sOutputHandler != null && sOutputHandler.isEnabled()) {
            sOutputHandler.warn(tag, msg, Arrays.copyOf(args, args.length));
        } else {
            sDelegate.warn(tag, msg, args);
        }
    }

    private static void errorInternal(String tag, String msg, Object... args) {
        ensureInitialized();

        recordLog(Log.ERROR, tag, msg, args);

        if (sOutputHandler != null && sOutputHandler.isEnabled()) {
            sOutputHandler.error(tag, msg, Arrays.copyOf(args, args.length));
        } else {
            sDelegate.error(tag, msg, args);
        }
    }

    /**
     * Takes the level as a number, which the cache replay needs; the delegate's printLog receives
     * it unchanged.
     */
    private static void logInternal(int level, String tag, String msg, Object... args) {
        ensureInitialized();
        recordLog(level, tag, msg, args);
        if (sOutputHandler != null && sOutputHandler.isEnabled()) {
            sOutputHandler.log(level, tag, msg, Arrays.copyOf(args, args.length));
        } else {
            sDelegate.printLog(level, tag, msg, args);
        }
    }

    /**
     * 记录日志
     */
    private static void recordLog(int level, String tag, String msg, Object... args) {
        // After init this returns at once, so the cache only ever holds messages logged before
        // init.
        if (!sEnabled) {
            return;
        }
        // Copies the args array so the stored entry doesn't change if the caller reuses its array.
        LogEntity logItem = sLogCache.createLog(level, tag, msg,  Arrays.copyOf(args, args.length));
        sLogCache.save(logItem);
    }

    /**
     * Prints a stack through the delegate only, passing -2 to printStack. It bypasses both the
     * cache and the output handler.
     */
    public static void flush() {
        ensureInitialized();
        sDelegate.printStack(-2);
    }

    /**
     * Also rebuilds when sDelegate is null even though the flag is set, so each log call has a
     * delegate to fall back on.
     */
    private static void ensureInitialized() {
        if (!sInitialized || sDelegate == null) {
            initDefault();
        }
    }

    /**
     * Callback that receives each message's tag and raw msg. LogPrinter invokes it before its
     * level filter.
     */
    public interface LogListener {
        void onLog(String tag, String msg);
    }
}
