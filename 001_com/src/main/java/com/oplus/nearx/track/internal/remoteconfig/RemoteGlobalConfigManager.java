/*
 * Holds the time server address and the backup upload hosts for the whole process in static
 * volatile fields. init seeds the hosts from system properties, and each delivery from the global
 * cloud config overwrites them. checkUpdate, notifyUpdate, getProductInfo and release read
 * control, so they do nothing, or return null, until init has run. After each delivery the
 * callback, if one is set, is told the upload hosts are ready.
 */
package com.oplus.nearx.track.internal.remoteconfig;

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.GlobalConfigEntity;
import com.oplus.nearx.track.internal.remoteconfig.control.GlobalConfigControl;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The settings all apps share: the time server and the backup upload hosts. They come from the
 * global cloud config; until it answers (or when it has none) the backup hosts are the settings
 * BIZ_HOST_KEY and TECH_HOST_KEY (system properties), which point uploads at a collector.
 */
public final class RemoteGlobalConfigManager {
    public static final String BIZ_HOST_KEY = "track.upload.host.biz";
    private static final String TECH_HOST_KEY = "track.upload.host.tech";

    public static volatile String ntpServerAddress = "";
    public static volatile String bizBackupDomain = "";
    public static volatile String techBackUpDomain = "";

    private static volatile GlobalConfigControl control;
    private static volatile RemoteConfigCallback callback;

    private RemoteGlobalConfigManager() {
    }

    public static synchronized void init() {
        // Host seeding runs on every init call, even when control already exists, so calling init
        // again resets both hosts to the system properties until the next cloud delivery.
        bizBackupDomain = System.getProperty(BIZ_HOST_KEY, "");
        // The tech host falls back to the biz host: with only BIZ_HOST_KEY set to h, both hosts
        // become h, and with neither set, both are empty.
        techBackUpDomain = System.getProperty(TECH_HOST_KEY, bizBackupDomain);
        // Because init is synchronized and returns here, only one control is built and subscribed,
        // however often init runs.
        if (control != null) {
            return;
        }
        // The global config is fetched under app id 0, with the test flag read from
        // GlobalConfigHelper.
        GlobalConfigControl c = new GlobalConfigControl(0L, GlobalConfigHelper.isTestEnv());
        control = c;
        c.subscribeControl(result -> {
            apply(result);
            return Unit.INSTANCE;
        });
    }

    /**
     * Later entities win field by field, and empty fields keep the earlier value, so entities with
     * ntp a then ntp b leave b. A null list changes nothing, but the callback still fires.
     */
    private static void apply(List<GlobalConfigEntity> result) {
        if (result != null) {
            for (GlobalConfigEntity entity : result) {
                if (entity == null) {
                    continue;
                }
                if (!entity.getNtpServerAddress().isEmpty()) ntpServerAddress = entity.getNtpServerAddress();
                if (!entity.getBizBackupDomain().isEmpty()) bizBackupDomain = entity.getBizBackupDomain();
                if (!entity.getTechBackupDomain().isEmpty()) techBackUpDomain = entity.getTechBackupDomain();
            }
        }
        // The field is read once into a local, so a concurrent setCallback(null) cannot clear it
        // between the check and the call.
        RemoteConfigCallback cb = callback;
        if (cb != null) {
            cb.onGetUploadHostSuccess();
        }
    }

    public static void setCallback(RemoteConfigCallback remoteConfigCallback) {
        callback = remoteConfigCallback;
    }

    public static String getNtpServerAddress() {
        return ntpServerAddress;
    }

    public static String getBizBackupDomain() {
        return bizBackupDomain;
    }

    public static String getTechBackUpDomain() {
        return techBackUpDomain;
    }

    public static void checkUpdate() {
        GlobalConfigControl c = control;
        if (c != null) c.checkUpdate();
    }

    public static void notifyUpdate(String productId, int version) {
        GlobalConfigControl c = control;
        if (c != null) c.notifyUpdate(productId, version);
    }

    public static Pair<String, Integer> getProductInfo() {
        GlobalConfigControl c = control;
        // Returns null while init has not run.
        return c == null ? null : c.getProductInfo();
    }

    public static void release() {
        GlobalConfigControl c = control;
        if (c != null) c.release();
    }
}
