/*
 * Keeps the buoy on/off flag and a set of blacklist strings in memory, mirrored to shared
 * preferences under the keys gameBuoySwitch and sdkBuoyBlacklist. The single instance reads both
 * keys once in its constructor, so until the first update the getters reflect whatever was last
 * saved. update, called as a SwitchObserver with a fresh SdkSwitchDto, replaces both values and
 * then writes them back, so the next process start loads the same state.
 */
package com.nearme.gamecenter.sdk.operation.buoy;

import com.alibaba.fastjson.JSON;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.SwitchObserver;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;

import java.util.Set;

public class BuoySwitchManager implements SwitchObserver {
    private static BuoySwitchManager instance;

    private final String logTag = "SdkBuoy::BuoySwitchManager";

    private boolean switchOn = false;
    private Set<String> blacklist;

    /**
     * Lazily creates the instance under the class lock, so concurrent first calls still run load
     * only once.
     */
    public static synchronized BuoySwitchManager getInstance() {
        if (instance == null) {
            instance = new BuoySwitchManager();
        }
        return instance;
    }

    private BuoySwitchManager() {
        GameLogger.logInfo(logTag, "init()");
        load();
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    /**
     * Returns the field itself and may return null: when nothing was stored, when the stored JSON
     * could not be read, or when the last update carried no list. Callers must check for null
     * before use.
     */
    public Set<String> getBlacklist() {
        return blacklist;
    }

    private void persist() {
        saveSwitch();
        saveBlacklist();
    }

    private void saveSwitch() {
        try {
            SharedPrefsHelper.getInstance().putBoolean("gameBuoySwitch", switchOn);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    private void saveBlacklist() {
        // Reads the field into a local so the null check and the serialization see the same
        // reference. A null list is skipped, so the string saved earlier stays in preferences and
        // the next load reads it back.
        Set<String> blacklist = this.blacklist;
        if (blacklist == null) {
            return;
        }
        // Stored as JSON array text, which loadBlacklist turns back into a Set with
        // JSON.parseObject; for example a set of "a" and "b" becomes ["a","b"].
        String gameSetName = JSON.toJSONString(blacklist);
        try {
            SharedPrefsHelper.getInstance().putString("sdkBuoyBlacklist", gameSetName);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    private void load() {
        loadSwitch();
        loadBlacklist();
    }

    private void loadSwitch() {
        try {
            switchOn = SharedPrefsHelper.getInstance().getBoolean("gameBuoySwitch", false);
            GameLogger.logInfo(
                    logTag,
                    "retrieve switch from SP : gameBuoySwitch = " + switchOn);
        } catch (Exception e) {
            // Any read failure falls back to off, the same value as the default passed for a
            // missing key.
            switchOn = false;
            GameLogger.logInfo(
                    logTag,
                    "ERROR occurred when retrieving switch from SP -> "
                            + "set gameBuoySwitch to false");
            ExceptionLogger.log(e);
        }
    }

    private void loadBlacklist() {
        try {
            String gameSetName = SharedPrefsHelper.getInstance().getString(
                    "sdkBuoyBlacklist");
            // A missing key leaves blacklist null rather than an empty set.
            if (gameSetName != null) {
                blacklist = JSON.parseObject(gameSetName, Set.class);
                GameLogger.logInfo(
                        logTag,
                        "retrieve blacklist from SP : sdkBuoyBlacklist = "
                                + gameSetName);
            } else {
                blacklist = null;
                GameLogger.logInfo(
                        logTag,
                        "retrieve blacklist from SP : sdkBuoyBlacklist = null");
            }
        } catch (Exception e) {
            blacklist = null;
            GameLogger.logInfo(
                    logTag,
                    "ERROR occurred when retrieving blacklist from SP -> "
                            + "set sdkBuoyBlacklist to null");
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void update(SdkSwitchDto data) {
        GameLogger.logInfo(
                logTag,
                "PreloadDataManager --> BuoySwitchManager : update observed data");
        // A null payload is ignored entirely: the current values are kept and nothing is
        // persisted.
        if (data == null) {
            return;
        }
        try {
            switchOn = data.isGameBuoySwitch();
            blacklist = data.getSdkBuoyBlacklist();
        } catch (Exception e) {
            ExceptionLogger.log(e);
            // If reading the DTO throws, both values fall back to off and null, and these
            // fallbacks are still persisted below. Because the list is null, the previously stored
            // list stays in preferences.
            switchOn = false;
            blacklist = null;
        }
        GameLogger.logInfo(
                logTag,
                "update -> gameBuoySwitch = " + switchOn + " , sdkBuoyBlacklist = "
                        + (blacklist == null ? "null" : blacklist.toString()));
        // Writes after every update keep preferences in step with memory; a failure in either
        // write is only logged.
        persist();
    }
}
