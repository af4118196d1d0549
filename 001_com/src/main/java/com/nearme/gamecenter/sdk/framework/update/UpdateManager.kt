package com.nearme.gamecenter.sdk.framework.update

import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper

/**
 * Decides when the plug-in asks for an update: at most once per [CHECK_INTERVAL_MS] after a check
 * ended (reset), and at once after the plug-in crashed. Both marks are kept in the preferences so
 * they hold across starts.
 */
object UpdateManager {

    private const val KEY_LAST_CHECK = "update_last_check_time"
    private const val KEY_CRASHED = "update_after_sdk_crash"
    private const val CHECK_INTERVAL_MS = 60 * 60 * 1000L

    @JvmStatic
    fun isEnabled(): Boolean {
        val prefs = SharedPrefsHelper.getInstance()
        if (prefs.getBoolean(KEY_CRASHED, false)) return true
        val last = prefs.getLong(KEY_LAST_CHECK)
        return last <= 0L || System.currentTimeMillis() - last >= CHECK_INTERVAL_MS
    }

    /** A check ended: the next one waits for the interval, and a past crash is forgotten. */
    @JvmStatic
    fun reset() {
        val prefs = SharedPrefsHelper.getInstance()
        prefs.putLong(KEY_LAST_CHECK, System.currentTimeMillis())
        prefs.putBoolean(KEY_CRASHED, false)
    }

    /** The plug-in crashed: the next start asks for an update at once. */
    @JvmStatic
    fun onSdkCrash() {
        SharedPrefsHelper.getInstance().putBoolean(KEY_CRASHED, true)
    }
}
