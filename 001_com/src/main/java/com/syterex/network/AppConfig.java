/*
 * Holds the context, a debug switch and four listeners, copied from the nested Builder once in the
 * private constructor, so later builder changes never reach a built config. The only mutable part
 * is the network client, made on the first getNetworkClient call and reused after that. Nothing is
 * validated: an unset listener stays null in the config.
 */
package com.syterex.network;

import android.content.Context;

import java.util.Map;

/**
 * Settings of the network library and the listeners it calls back; build() gives the client.
 */
public class AppConfig {

    /**
     * Turns objects into bytes and back for the library.
     */
    public interface ConfigListener {
        <T> byte[] serialize(T obj);

        <T> T deserialize(byte[] data, Class<T> clazz, T defaultInstance);
    }

    /**
     * Receives the library's log lines.
     */
    public interface TraceListener {
        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);

        void logWithFlag(String tag, String msg, boolean flag);
    }

    /**
     * Receives the library's statistics.
     */
    public interface StatListener {
        boolean logStat(String firstLevel, String secondLevel, long value, Map<String, String> densePb);
    }

    /**
     * Receives network events (e.g. a slow answer); returns whether the event was handled.
     */
    public interface NetEventListener {
        boolean onEvent(String name, String busiName, long duration, Map<String, String> params);
    }

    private final Context context;
    private final boolean debug;
    private final NetworkClient.Listener networkClientListener;
    private final ConfigListener configListener;
    private final TraceListener traceListener;
    private final StatListener statListener;
    /**
     * Not final: filled in lazily by getNetworkClient under this config's lock.
     */
    private NetworkClient networkClient;

    /**
     * Reads the builder at build time, so each build() call gives a separate config with its own
     * client.
     */
    private AppConfig(Builder builder) {
        this.context = builder.context;
        this.debug = builder.debug;
        this.networkClientListener = builder.networkClientListener;
        this.configListener = builder.configListener;
        this.traceListener = builder.traceListener;
        this.statListener = builder.statListener;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public NetworkClient.Listener getNetworkClientListener() {
        return networkClientListener;
    }

    public ConfigListener getConfigListener() {
        return configListener;
    }

    public TraceListener getTraceListener() {
        return traceListener;
    }

    public StatListener getStatListener() {
        return statListener;
    }

    /**
     * Synchronized so two threads asking at once share one client, and that client keeps a
     * reference back to this config.
     */
    public synchronized NetworkClient getNetworkClient() {
        if (networkClient == null) {
            networkClient = new NetworkClient(this);
        }
        return networkClient;
    }

    public static class Builder {
        /**
         * The builder stores the given context object itself, and that same object goes into the
         * config.
         */
        private final Context context;
        private boolean debug;
        private NetworkClient.Listener networkClientListener;
        private ConfigListener configListener;
        private TraceListener traceListener;
        private StatListener statListener;

        /**
         * Context is the only value taken up front; debug starts false and every listener starts
         * null.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Setters return this for chaining, e.g. new
         * Builder(ctx).setDebug(true).setTraceListener(t).build(), and a later call to the same
         * setter overwrites the earlier value.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setNetworkClientListener(NetworkClient.Listener listener) {
            this.networkClientListener = listener;
            return this;
        }

        public Builder setConfigListener(ConfigListener listener) {
            this.configListener = listener;
            return this;
        }

        public Builder setTraceListener(TraceListener listener) {
            this.traceListener = listener;
            return this;
        }

        public Builder setStatListener(StatListener listener) {
            this.statListener = listener;
            return this;
        }

        /**
         * Can be called again after more setters, and each result is independent of the earlier
         * ones.
         */
        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
