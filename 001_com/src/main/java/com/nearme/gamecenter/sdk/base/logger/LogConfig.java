/*
 * Bundles the settings that LogPrinter reads directly through package access: level threshold,
 * default tag, thread and stack flags, a stack formatter, per-type argument converters, a message
 * formatter and the output printer. The constructor always installs the same fixed components,
 * with a logcat printer as the only output, and Builder just wraps the constructor.
 */
package com.nearme.gamecenter.sdk.base.logger;

import android.content.Intent;
import android.os.Bundle;

import com.nearme.gamecenter.sdk.base.logger.message.DefaultMessageFormatter;
import com.nearme.gamecenter.sdk.base.logger.message.MessageFormatter;
import com.nearme.gamecenter.sdk.base.logger.convert.thread.ThreadToString;
import com.nearme.gamecenter.sdk.base.logger.convert.throwable.ThrowableToString;
import com.nearme.gamecenter.sdk.base.logger.formatter.FormatterMap;
import com.nearme.gamecenter.sdk.base.logger.formatter.container.BundleConverter;
import com.nearme.gamecenter.sdk.base.logger.formatter.container.CollectionConverter;
import com.nearme.gamecenter.sdk.base.logger.formatter.container.IntentConverter;
import com.nearme.gamecenter.sdk.base.logger.formatter.json.JsonConverter;
import com.nearme.gamecenter.sdk.base.logger.formatter.json.StringConverter;
import com.nearme.gamecenter.sdk.base.logger.serializer.stack.DefaultStackFormatter;
import com.nearme.gamecenter.sdk.base.logger.serializer.stack.StackFormatter;
import com.nearme.gamecenter.sdk.base.logger.printer.CompositeLogPrinter;
import com.nearme.gamecenter.sdk.base.logger.printer.logcat.LogcatPrinter;

import java.util.Collection;

import org.json.JSONObject;

public class LogConfig {
    /**
     * Never assigned in this class, so it stays null when it is passed to trimStackTrace.
     */
    String ignoredPackage;
    /**
     * LogPrinter drops a message whose level is below this value, so Integer.MAX_VALUE lets
     * through only messages at exactly that level.
     */
    int minLevel;
    String tag;
    /**
     * When true, LogPrinter prefixes each tag with T_ and the current thread name.
     */
    boolean showThread;
    boolean showStack;
    StackFormatter stackFormatter;
    FormatterMap jsonSerializers;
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
        jsonSerializers = new FormatterMap();
        // Converters keyed by argument type. LogPrinter uses them to turn each format argument
        // into a string before the message formatter runs.
        jsonSerializers.register(JSONObject.class, new JsonConverter());
        jsonSerializers.register(String.class, new StringConverter());
        jsonSerializers.register(Throwable.class, new ThrowableToString());
        jsonSerializers.register(Thread.class, new ThreadToString());
        jsonSerializers.register(Intent.class, new IntentConverter());
        jsonSerializers.register(Bundle.class, new BundleConverter());
        jsonSerializers.register(Collection.class, new CollectionConverter());
        formatter = new DefaultMessageFormatter();
        writer = new CompositeLogPrinter();
        // Logcat is the only printer attached, so each written line goes to logcat unless more
        // printers are added to writer.
        writer.addListeners(new LogcatPrinter());
    }

    /**
     * LogConfig  builder.
     */
    public static class Builder {
        /**
         * The constructor always replaces this default, so each Builder creates two configs.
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
