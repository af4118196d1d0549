/*
 * Keeps one TrackApi per app id in a process-wide map. Each instance has one single-thread daemon
 * worker that runs init and event recording in the order they were submitted. Calls must come in
 * order: staticInit before init, and init before track, or the call is refused and logged. init
 * stores the Config, registers the app id with ContextManager and queues InitAction. track queues
 * the event to TrackRecordManager and reports whether it was stored to an optional callback. The
 * database, remote config, upload, balance and record managers are created lazily on first use and
 * shared by every caller of that instance.
 */
package com.oplus.nearx.track;

import android.app.Application;

import com.oplus.nearx.track.internal.TrackComponents;
import com.oplus.nearx.track.internal.balance.TrackBalanceManager;
import com.oplus.nearx.track.internal.common.DataType;
import com.oplus.nearx.track.internal.common.UploadType;
import com.oplus.nearx.track.internal.common.content.ContextManager;
import com.oplus.nearx.track.internal.common.content.DefaultApkBuildInfo;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.record.RecordCountManager;
import com.oplus.nearx.track.internal.record.TrackRecordManager;
import com.oplus.nearx.track.internal.remoteconfig.IRemoteConfig;
import com.oplus.nearx.track.internal.remoteconfig.RemoteAppConfigManager;
import com.oplus.nearx.track.internal.storage.db.TrackDbManager;
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig;
import com.oplus.nearx.track.internal.upload.ITrackUpload;
import com.oplus.nearx.track.internal.utils.NetworkUtil;
import com.oplus.nearx.track.internal.utils.TrackLoggerKt;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tracking entry: one instance an app id. staticInit sets the process up once; init starts an
 * app's instance with its key and secret; track records an event, which is stored and uploaded
 * to the upload host (the app's cloud-configured domain, else the backup host).
 */
public final class TrackApi {
    public static final String TAG = "TrackApi";
    /** Whether the stored events of every app were flushed once the backup host was known. */
    public static volatile boolean hasFlushAll;

    /**
     * A concurrent map allows lock-free reads in getInstance, while creating an instance is
     * guarded by locking the map.
     */
    private static final Map<Long, TrackApi> INSTANCES = new ConcurrentHashMap<>();
    /**
     * 10 × 1024 × 1024 = 10,485,760. getMaxCacheSize returns this value for every instance.
     */
    private static final long DEFAULT_MAX_CACHE_SIZE = 10L * 1024 * 1024;

    private final long appId;
    /** Runs this instance's init and recording in order, off the caller's thread. */
    private final ExecutorService worker;
    /**
     * Volatile fields let the worker and other threads see values written by init and the setters
     * without locking.
     */
    private volatile Config config;
    private volatile boolean isInit;
    /**
     * Starts true for a new instance, and only setFirstRequestEventRule changes it.
     */
    private volatile boolean isFirstRequestEventRule = true;
    private volatile String customClientId;
    private volatile IExceptionProcess exceptionProcess;

    private volatile IRemoteConfig remoteConfigManager;
    private volatile TrackDbManager trackDbManager;
    private volatile ITrackUpload trackUploadManager;
    private volatile TrackBalanceManager trackBalanceManager;
    private volatile TrackRecordManager trackRecordManager;
    /**
     * Created together with the instance, unlike the managers above, which wait until first use.
     */
    private final RecordCountManager recordCountManager = new RecordCountManager();

    private TrackApi(long appId) {
        this.appId = appId;
        // One thread means tasks never overlap, and a daemon thread does not keep the process
        // alive. For app id 42 the thread is named "track-api-42".
        this.worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "track-api-" + appId);
            t.setDaemon(true);
            return t;
        });
    }

    public static TrackApi getInstance(long appId) {
        // Double-checked creation: the fast path skips the lock, and the second get inside the
        // lock stops two threads from both making an instance for the same id.
        TrackApi api = INSTANCES.get(appId);
        if (api == null) {
            synchronized (INSTANCES) {
                api = INSTANCES.get(appId);
                if (api == null) {
                    api = new TrackApi(appId);
                    INSTANCES.put(appId, api);
                }
            }
        }
        return api;
    }

    /** The first app's instance in this process, or null before any app was started. */
    public static TrackApi getInstanceForApp() {
        List<Long> ids = ContextManager.getTrackAppIdList();
        // An empty list gives null. Otherwise getInstance returns the instance already kept for
        // that id.
        return ids.isEmpty() ? null : getInstance(ids.get(0));
    }

    /** Sets the process up; only the first call counts. */
    public static synchronized void staticInit(Application application, StaticConfig staticConfig) {
        // A second call returns here without reading its arguments, so any later settings are
        // ignored.
        if (GlobalConfigHelper.hasStaticInit) {
            return;
        }
        GlobalConfigHelper.context = application;
        GlobalConfigHelper.region = staticConfig.region;
        GlobalConfigHelper.enableTrackInCurrentProcess = staticConfig.enableTrackInCurrentProcess;
        GlobalConfigHelper.enableLog = staticConfig.enableLog;
        GlobalConfigHelper.testEnv = staticConfig.testEnv;
        GlobalConfigHelper.apkBuildInfo = new DefaultApkBuildInfo(application, false);
        // The flag is set before StaticInitAction runs, so a call made from inside that action, or
        // any later call, returns early.
        GlobalConfigHelper.hasStaticInit = true;
        new StaticInitAction(staticConfig).invoke();
    }

    public static void staticInitIfUninitialized(Application application, StaticConfig staticConfig) {
        // The check outside the lock only saves a call, because staticInit checks again under its
        // own lock.
        if (!GlobalConfigHelper.hasStaticInit) {
            staticInit(application, staticConfig);
        }
    }

    public static void registerNetworkListener() {
        NetworkUtil.INSTANCE.registerNetworkListener(GlobalConfigHelper.getContext(), new TrackNetConnectListener());
    }

    /** Uploads the stored events of every app. */
    public static void flushAll() {
        // Runs on TrackLoggerKt's IO executor, not on any instance's worker.
        TrackLoggerKt.executeIO(FlushAllAction.INSTANCE);
    }

    public static void flushAllWhenNetConnect() {
        TrackLoggerKt.executeIO(FlushAllWhenNetConnectAction.INSTANCE);
    }

    /** Starts this app's tracking with its key and secret; later calls are ignored. */
    public synchronized boolean init(Config config) {
        // Checked under this instance's lock, so two racing calls cannot both get past it.
        if (isInit) {
            return false;
        }
        // The call is refused, not deferred, so init must be called again after staticInit.
        if (!GlobalConfigHelper.hasStaticInit) {
            TrackLoggerKt.getLogger().e(TAG, "appId=[" + appId + "] init before staticInit, ignored");
            return false;
        }
        this.config = config;
        // getInstanceForApp reads the id list that this call adds to.
        ContextManager.addAppId(appId);
        // track accepts events once this flag is set. Any track made after init returns is queued
        // on the worker after InitAction.
        isInit = true;
        final InitAction action = new InitAction(this, config);
        worker.execute(() -> {
            // A failing InitAction is only logged. isInit stays true, so init cannot be retried.
            try {
                action.invoke();
            } catch (Throwable t) {
                TrackLoggerKt.getLogger().e(TAG, "appId=[" + appId + "] init failed: " + TrackLoggerKt.getStackMsg(t));
            }
        });
        return true;
    }

    /** Records an event of [eventGroup]/[eventId] with [properties], uploaded in timed batches. */
    public void track(String eventGroup, String eventId, JSONObject properties) {
        // Uses the defaults: timed upload, business data type and no callback.
        track(eventGroup, eventId, properties, UploadType.TIMING.value(), DataType.BIZ.value(), null);
    }

    public void track(String eventGroup, String eventId, Map<String, String> properties) {
        // Null properties become an empty object, and a map is copied into a new JSONObject.
        track(eventGroup, eventId, properties == null ? new JSONObject() : new JSONObject(properties));
    }

    public void track(final String eventGroup, final String eventId, final JSONObject properties,
                      final int uploadType, final int dataType, final TrackEventCallBack callBack) {
        // Before init the event is dropped, and any callback hears false at once on the caller's
        // thread.
        if (!isInit) {
            TrackLoggerKt.getLogger().e(TAG, "appId=[" + appId + "] track before init, event dropped");
            if (callBack != null) callBack.onTrackEvent(eventGroup, eventId, false);
            return;
        }
        worker.execute(() -> {
            boolean ok = false;
            try {
                // Null properties are recorded as an empty object. The record manager is created
                // here on first use, on the worker thread.
                ok = getTrackRecordManager().recordEvent(eventGroup, eventId,
                        properties == null ? new JSONObject() : properties, uploadType, dataType);
            } catch (Throwable t) {
                TrackLoggerKt.getLogger().e(TAG, TrackLoggerKt.getStackMsg(t));
            }
            // The callback runs on the worker thread. It gets false when recording threw.
            if (callBack != null) callBack.onTrackEvent(eventGroup, eventId, ok);
        });
    }

    /** Uploads this app's stored events now. */
    public void flush() {
        // On first use this creates the upload manager, and with it the database and remote config
        // managers.
        getTrackUploadManager().notifyFlushUpload();
    }

    public long getAppId() {
        return appId;
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isFirstRequestEventRule() {
        return isFirstRequestEventRule;
    }

    public void setFirstRequestEventRule(boolean first) {
        this.isFirstRequestEventRule = first;
    }

    public long getMaxCacheSize() {
        return DEFAULT_MAX_CACHE_SIZE;
    }

    public String getAppKey() {
        Config c = config;
        // Empty until init has stored a Config.
        return c == null ? "" : c.appKey;
    }

    public String getAppSecret() {
        Config c = config;
        return c == null ? "" : c.appSecret;
    }

    public String getCustomClientId() {
        return customClientId;
    }

    public void setCustomClientId(String clientId) {
        this.customClientId = clientId;
    }

    public IExceptionProcess getExceptionProcess() {
        return exceptionProcess;
    }

    public void setExceptionProcess(IExceptionProcess process) {
        this.exceptionProcess = process;
    }

    public IRemoteConfig getRemoteConfigManager() {
        // Each manager getter uses the same double-checked pattern: it reads the volatile field
        // outside the lock, then checks it again under this instance's lock.
        if (remoteConfigManager == null) {
            synchronized (this) {
                if (remoteConfigManager == null) remoteConfigManager = new RemoteAppConfigManager(appId);
            }
        }
        return remoteConfigManager;
    }

    public TrackDbManager getTrackDbManager() {
        if (trackDbManager == null) {
            synchronized (this) {
                if (trackDbManager == null) trackDbManager = new TrackDbManager(appId);
            }
        }
        return trackDbManager;
    }

    public ITrackUpload getTrackUploadManager() {
        if (trackUploadManager == null) {
            synchronized (this) {
                if (trackUploadManager == null) {
                    // Built from this instance's database and remote config managers, which are
                    // created first if needed. The lock is reentrant, so the nested getters can
                    // take it again.
                    trackUploadManager = TrackComponents.uploadManager(appId, getTrackDbManager(), getRemoteConfigManager());
                }
            }
        }
        return trackUploadManager;
    }

    public TrackBalanceManager getTrackBalanceManager() {
        if (trackBalanceManager == null) {
            synchronized (this) {
                if (trackBalanceManager == null) {
                    // The cast throws ClassCastException if TrackComponents returns anything other
                    // than a TrackBalanceManager.
                    trackBalanceManager = (TrackBalanceManager) TrackComponents.balanceManager(appId, getTrackDbManager(), getRemoteConfigManager());
                }
            }
        }
        return trackBalanceManager;
    }

    public TrackRecordManager getTrackRecordManager() {
        if (trackRecordManager == null) {
            synchronized (this) {
                // The record manager is given this whole instance, not just the app id.
                if (trackRecordManager == null) trackRecordManager = new TrackRecordManager(this);
            }
        }
        return trackRecordManager;
    }

    public RecordCountManager getRecordCountManager() {
        return recordCountManager;
    }

    /** Told whether each recorded event was stored. */
    public interface TrackEventCallBack {
        void onTrackEvent(String eventGroup, String eventId, boolean isSuccess);
    }

    /** The process-wide settings. */
    public static final class StaticConfig {
        /**
         * These fields are fixed once built. staticInit copies every field except
         * enableTrackSdkCrash into GlobalConfigHelper, and it hands the whole config to
         * StaticInitAction.
         */
        public final String region;
        public final boolean enableTrackInCurrentProcess;
        public final boolean enableLog;
        public final boolean enableTrackSdkCrash;
        public final boolean testEnv;

        private StaticConfig(Builder b) {
            this.region = b.region;
            this.enableTrackInCurrentProcess = b.enableTrackInCurrentProcess;
            this.enableLog = b.enableLog;
            this.enableTrackSdkCrash = b.enableTrackSdkCrash;
            this.testEnv = b.testEnv;
        }

        public static final class Builder {
            private final String region;
            /**
             * Tracking in the current process is on unless turned off, and the other flags start
             * false.
             */
            private boolean enableTrackInCurrentProcess = true;
            private boolean enableLog;
            private boolean enableTrackSdkCrash;
            private boolean testEnv;

            public Builder(String region) {
                // A null or empty region becomes "CN". For example, new Builder("") and new
                // Builder(null) both build region "CN".
                this.region = region == null || region.isEmpty() ? "CN" : region;
            }

            public Builder enableTrackInCurrentProcess(boolean enable) {
                this.enableTrackInCurrentProcess = enable;
                return this;
            }

            public Builder enableLog(boolean enable) {
                this.enableLog = enable;
                return this;
            }

            public Builder enableTrackSdkCrash(boolean enable) {
                this.enableTrackSdkCrash = enable;
                return this;
            }

            public Builder testEnv(boolean test) {
                this.testEnv = test;
                return this;
            }

            public StaticConfig build() {
                return new StaticConfig(this);
            }
        }
    }

    /** One app's key, secret, channel and custom head. */
    public static final class Config {
        /**
         * These fields are never null. The builder turns a null key, secret or channel into an
         * empty string, and a null head into an empty string too.
         */
        public final String appKey;
        public final String appSecret;
        public final String channel;
        public final String customHead;

        private Config(Builder b) {
            this.appKey = b.appKey;
            this.appSecret = b.appSecret;
            this.channel = b.channel;
            this.customHead = b.customHead;
        }

        /** The stored form of these settings for app [appId]. */
        public AppConfig convertAppConfig(long appId) {
            // Keeps customHead as JSON text and passes channel as given.
            return new AppConfig(0L, appId, customHead, channel);
        }

        public static final class Builder {
            private final String appKey;
            private final String appSecret;
            private String channel = "";
            private String customHead = "";

            public Builder(String appKey, String appSecret) {
                this.appKey = appKey == null ? "" : appKey;
                this.appSecret = appSecret == null ? "" : appSecret;
            }

            public Builder channel(String channel) {
                this.channel = channel == null ? "" : channel;
                return this;
            }

            public Builder customHead(JSONObject head) {
                // The head is kept as its JSON text, for example {"k":"v"}.
                this.customHead = head == null ? "" : head.toString();
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
