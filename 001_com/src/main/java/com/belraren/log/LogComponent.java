/*
 * Log component that builds its logger lazily on the first log or config call, once the
 * NEARME_LOG_PATH_ANDROID system property names a path. Until the build finishes, every call
 * except setDebug's stored flag is dropped. The built logger uploads files through the "netengine"
 * component obtained from the ServiceLocator singleton. The first build attempt also queues a
 * one-off transaction that prepares the log path.
 */
package com.belraren.log;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.log.LogService;
import com.nearme.log.Logger;
import com.nearme.log.upload.UploadResponse;
import com.nearme.log.upload.Uploader;
import com.unioncommon.common.util.ContextHolder;
import com.unioncommon.common.util.FileUtil;
import com.belraren.Component;
import com.belraren.ServiceLocator;
import com.belraren.network.impl.NetworkEngineAdapter;
import com.syterex.network.body.FileRequestBody;
import com.syterex.network.exception.BaseDALException;
import com.syterex.network.internal.BaseRequest;
import com.syterex.network.internal.NetworkResponse;
import com.syterex.transaction.BaseTransaction;
import com.syterex.transaction.TransactionManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Log & Log Configurator.
 */
public class LogComponent implements Component, LogConfigurator {
    private Logger logger;
    private LogService.Builder loggerConfig;
    private Context context;
    private boolean transactionScheduled = false;
    /**
     * -1 is handed unchanged to the builder's setLevel.
     */
    private int logLevel = -1;
    private String primaryTag = null;
    private String secondaryTag = null;
    private boolean debugEnabled = false;
    /**
     * 0 means not built, 1 means a build has started, and 2 means the logger is ready; only state
     * 2 lets calls reach the logger.
     */
    private int initState = 0;

    public void info(String tag, String msg) {
        // Each public method tries the lazy build first, so the first call after the property is
        // set creates the logger and is logged too.
        ensureInitialized(context);
        if (null != logger && 2 == initState) {
            logger.info(tag, msg);
        }
    }

    public void debug(String tag, String msg) {
        ensureInitialized(context);
        if (null != logger && 2 == initState) {
            logger.debug(tag, msg);
        }
    }

    public void warn(String tag, String msg) {
        ensureInitialized(context);
        if (null != logger && 2 == initState) {
            logger.warn(tag, msg);
        }
    }

    public void error(String tag, String msg) {
        ensureInitialized(context);
        if (null != logger && 2 == initState) {
            logger.error(tag, msg);
        }
    }

    public void logWithFlag(String tag, String msg, boolean flag) {
        ensureInitialized(context);
        if (null != logger && 2 == initState) {
            logger.logWithFlag(tag, msg, flag);
        }
    }

    @Override
    public void setLogPath(String logPath) {
        ensureInitialized(context);
        if (null != logger && 2 == initState) {
            logger.setLogPath(logPath);
        }
    }

    @Override
    public void setDebug(boolean debug) {
        // Stored before the build attempt so a logger created later picks up the flag even if no
        // logger exists now.
        debugEnabled = debug;
        ensureInitialized(context);
        if (null != logger && 2 == initState) {
            logger.setDebug(debug);
        }
    }

    @Override
    public void init(Context context) {
        // The state goes back to 0 while any existing logger is kept, so the next call builds a
        // new logger from the current config.
        this.context = context;
        this.initState = 0;
    }

    /**
     * Returns early, leaving the state unchanged, when the property is empty or the context has no
     * application context; later calls try again. If create throws, the state stays 1 and the next
     * call rebuilds, but the path work is not queued again.
     */
    private synchronized void ensureInitialized(final Context context) {
        if (2 == initState) {
            return;
        }
        String logPath = System.getProperty("NEARME_LOG_PATH_ANDROID", "");
        if (TextUtils.isEmpty(logPath)) {
            return;
        }
        if (null == context || null == context.getApplicationContext()) {
            return;
        }
        scheduleLogPathWork(logPath);
        initState = 1;
        
        if (null == loggerConfig) {
            loggerConfig = LogService.newBuilder();
        }
        // Params are sent as request headers, the file as an octet-stream body; a BaseDALException
        // is printed and the upload answers null.
        loggerConfig.setUploader(new Uploader() {
            @Override
            public UploadResponse upload(String url, Map<String, String> params, File file) throws IOException {
                BaseRequest<UploadResponse> request = new BaseRequest<UploadResponse>(1, url) {
                    @Override
                    public UploadResponse parseNetworkResponse(NetworkResponse response) {
                        return convert(response);
                    }

                    public UploadResponse convert(NetworkResponse response) {
                        UploadResponse reply = null;
                        if (null != response) {
                            reply = new UploadResponse(response.statusCode, response.getHeaders(), response.getInputStrem(), response.getUrl());
                        }
                        return reply;
                    }
                };
                if (params != null && params.size() > 0) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        request.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                request.setRequestBody(new FileRequestBody("application/octet-stream", file));
                try {
                    // The network engine is requested through the singleton on each upload, so it
                    // is created on the first upload if no one has asked for it yet.
                    return ((NetworkEngineAdapter) ServiceLocator.getInstance(context).getComponent("netengine")).send(request);
                } catch (BaseDALException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        loggerConfig.setLogPath(logPath);
        loggerConfig.setLevel(logLevel);
        // The tags are applied only when non-empty; otherwise the builder keeps its own defaults.
        if (!TextUtils.isEmpty(primaryTag)) {
            loggerConfig.setPrimaryTag(primaryTag);
        }
        if (!TextUtils.isEmpty(secondaryTag)) {
            loggerConfig.setSecondaryTag(secondaryTag);
        }
        loggerConfig.setDebug(debugEnabled);
        // The logger is created with ContextHolder's context rather than the one passed in.
        logger = loggerConfig.create(ContextHolder.getContext());
        initState = 2;
    }

    private void scheduleLogPathWork(String logPath) {
        // The flag makes the path work queue only once per instance, even across rebuilds.
        if (!transactionScheduled) {
            transactionScheduled = true;
            final String path = logPath;
            BaseTransaction tran = new BaseTransaction() {
                @Override
                protected Object execute() {
                    if (!TextUtils.isEmpty(path)) {
                        // Only ".dog" is rewritten, so "/sdcard/.dog/app" becomes
                        // "/sdcard/dog/app" before FileUtil.handlePath.
                        FileUtil.handlePath(path.replace(".dog", "dog"));
                    }
                    return null;
                }

                @Override
                public int compareTo(Object o) {
                    return 0;
                }
            };
            // A zero delay queues the work on the scheduler at once.
            TransactionManager.getInstance().dispatchDelayed(tran, 
                TransactionManager.getSchedulerProvider().getScheduler(), 0, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public String getName() {
        return "log";
    }
}
