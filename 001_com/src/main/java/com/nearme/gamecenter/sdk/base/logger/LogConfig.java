package com.nearme.gamecenter.sdk.base.logger;

import android.content.Intent;
import android.os.Bundle;

import com.nearme.gamecenter.sdk.base.logger.message.DefaultMessageFormatter;
import com.nearme.gamecenter.sdk.base.logger.message.MessageFormatter;
import com.nearme.gamecenter.sdk.base.logger.serializer.SerializerRegistry;
import com.nearme.gamecenter.sdk.base.logger.serializer.container.BundleSerializer;
import com.nearme.gamecenter.sdk.base.logger.serializer.container.CollectionSerializer;
import com.nearme.gamecenter.sdk.base.logger.serializer.container.IntentSerializer;
import com.nearme.gamecenter.sdk.base.logger.serializer.stack.DefaultStackFormatter;
import com.nearme.gamecenter.sdk.base.logger.serializer.stack.StackFormatter;
import com.nearme.gamecenter.sdk.base.logger.serializer.text.JsonObjectSerializer;
import com.nearme.gamecenter.sdk.base.logger.serializer.text.StringSerializer;
import com.nearme.gamecenter.sdk.base.logger.serializer.thread.ThreadSerializer;
import com.nearme.gamecenter.sdk.base.logger.serializer.throwable.ThrowableSerializer;
import com.nearme.gamecenter.sdk.base.logger.printer.CompositeLogPrinter;
import com.nearme.gamecenter.sdk.base.logger.printer.logcat.LogcatPrinter;

import java.util.Collection;

import org.json.JSONObject;

/**
 * Plain field holder read directly by package code such as LogPrinter. The defaults are fixed in
 * initComponents.
 */
public class LogConfig {
    /**
     * Never assigned here, so it stays null when passed to stack trimming.
     */
    String ignoredPackage;
    /**
     * Compared against android.util.Log levels. Messages below it are dropped, so
     * Integer.MAX_VALUE silences every printLog call.
     */
    int minLevel;
    String tag;
    boolean showThread;
    boolean showStack;
    StackFormatter stackFormatter;
    SerializerRegistry jsonSerializers;
    CompositeLogPrinter writer;
    MessageFormatter formatter;
    /**
     * @param minLevel  minimum level will print
     * @param tag default tag for log
     */
    public LogConfig(int minLevel, String tag) {
        this.minLevel = minLevel;
        this.tag = tag;
        initComponents();
    }

    private void initComponents() {

        showThread = true;
        showStack = false;

        stackFormatter = new DefaultStackFormatter();
        jsonSerializers = new SerializerRegistry();
        // Every log argument passes through this registry before the formatter sees it.
        jsonSerializers.register(JSONObject.class, new JsonObjectSerializer());
        jsonSerializers.register(String.class, new StringSerializer());
        jsonSerializers.register(Throwable.class, new ThrowableSerializer());
        jsonSerializers.register(Thread.class, new ThreadSerializer());
        jsonSerializers.register(Intent.class, new IntentSerializer());
        jsonSerializers.register(Bundle.class, new BundleSerializer());
        jsonSerializers.register(Collection.class, new CollectionSerializer());
        formatter = new DefaultMessageFormatter();
        writer = new CompositeLogPrinter();
        // Logcat is the only sink registered. Output goes nowhere else unless more listeners are
        // added to writer.
        writer.addListeners(new LogcatPrinter());
    }

    /**
     * LogConfig  builder.
     */
    public static class Builder {
        /**
         * The constructor always replaces this default. The null check in getConfig keeps it from
         * ever returning null.
         */
        private LogConfig config = new LogConfig(Integer.MAX_VALUE, "GameCenterSDK");

        public Builder(int minLevel, String tag) {
            this.config = new LogConfig(minLevel, tag);
        }

        public LogConfig getConfig() {
            if (config == null) {
                config = new LogConfig(Integer.MAX_VALUE, "GameCenterSDK");
            }
            return config;
        }
    }
}
