/*
 * Defines the remote settings one app's tracking reads. A caller starts it with init, passing true
 * for test settings, then reads upload timing, balance, host, event-rule and black-list values
 * through the getters. checkUpdate and notifyUpdate ask the backing cloud config to refresh. The
 * callback set through setRemoteEventRuleCallback hears when event rules load or fail, and release
 * ends use.
 */
package com.oplus.nearx.track.internal.remoteconfig;

import com.oplus.nearx.track.internal.model.BitMapConfig;
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity;
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * The remote settings one app's tracking runs with: upload timing, balance check, hosts, event
 * rules and the black list.
 */
public interface IRemoteConfig {
    void init(boolean isTest);

    /** Starts with the release settings (not a test device). */
    default void init() {
        init(false);
    }

    long getUploadIntervalTime();

    int getUploadIntervalCount();

    long getHashUploadIntervalTime();

    int getHashUploadIntervalCount();

    boolean getEnableFlush();

    boolean getBalanceSwitch();

    long getBalanceIntervalTime();

    long getBalanceFlushIntervalTime();

    /**
     * Unlike the boolean switches above, the balance head switch is a long value.
     */
    long getBalanceHeadSwitch();

    Map<String, EventBlackEntity> getBlackEventRuleConfig();

    Map<String, EventRuleEntity> getEventRuleConfig();

    String getBziUploadHost();

    String getTechUploadHost();

    void checkUpdate();

    void notifyUpdate(String productId, int version);

    List<Pair<String, Integer>> getProductVersion();

    /**
     * Each pair holds a product id and its version number.
     */
    Pair<String, Integer> getAppProductVersion();

    boolean getDisableNetConnectedFlush();

    boolean isEnableHLog();

    boolean enableUploadTrack();

    BitMapConfig getBitMapConfig(String eventGroup, String eventId);

    void setRemoteEventRuleCallback(RemoteEventRuleCallback callback);

    void release();
}
