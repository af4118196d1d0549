/*
 * Supplies device ids from StdIDSDK and can keep a copy in the track shared preferences. getStdId
 * returns the id already held; when caching is on, it first seeds that id from the preference
 * cache and queues buildStdId through executeIO. getStdIdSync runs buildStdId on the calling
 * thread. Both paths share the stdId field. buildStdId fills that field once under a lock, never
 * resets it, and mirrors it to the preferences.
 */
package com.oplus.nearx.track.internal.common.content

import android.content.Context
import android.os.SystemClock

import com.oplus.nearx.track.StdId
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.executeIO
import com.oplus.nearx.track.internal.utils.getLogger

import o_com.oplus.stdid.sdk.StdIDSDK

class DefaultApkBuildInfo(
    private val context: Context,
    private val enableCacheStdid: Boolean = false
) :
    ApkBuildInfo {

    private val TAG = "DefaultApkBuildInfo"
    private var stdId: StdId? = null

    override fun getStdId(): StdId? {

        // Without caching, getStdId never starts a lookup itself and returns null until
        // getStdIdSync has filled stdId.
        if (enableCacheStdid && stdId == null) {
            val duid = SharePreferenceHelper.getTrackSp().getString(KEY_DUID, "")
            val ouid = SharePreferenceHelper.getTrackSp().getString(KEY_OUID, "")

            // 缓存中任一 id 非空时先使用缓存值
            if ((duid != null && duid.isNotBlank()) || (ouid != null && ouid.isNotBlank())) {
                stdId = StdId(duid, ouid)
            }
            // If the cache already set stdId, buildStdId sees it as non-null and returns at once.
            // The SDK lookup therefore runs only when both cached ids were blank.
            executeIO {
                buildStdId()
            }
        }
        return stdId
    }

    /**
     * With no id held yet, this can wait on buildStdId's lock. It still returns null when the SDK
     * reports no support.
     */
    override fun getStdIdSync(): StdId? {
        stdId?.let { return it }
        buildStdId()
        return stdId
    }

    /**
     * 获取并更新stdId
     */
    private fun buildStdId() {
        // The lock plus the null check means a second concurrent caller returns early instead of
        // querying the SDK again.
        synchronized(this) {

            if (stdId != null) {
                getLogger().d(TAG, "StdIDSDK buildStdId but stdId is not null")
                return
            }

            val curr = SystemClock.elapsedRealtime()
            StdIDSDK.init(context)
            if (StdIDSDK.isSupported()) {
                val duid = StdIDSDK.getDUID(context)
                var ouid = ""
                // OUID is read only when its status is true; otherwise StdId keeps an empty OUID.
                if (StdIDSDK.getOUIDStatus(context)) {
                    ouid = StdIDSDK.getOUID(context)
                } else {
                    getLogger().d(
                        TAG,
                        "getOUIDStatus is [${StdIDSDK.getOUIDStatus(context)}]"
                    )
                }
                stdId = StdId(duid, ouid)
                // The preference is written only when the stored value differs from the new DUID,
                // compared case-sensitively.
                if (enableCacheStdid &&
                    !SharePreferenceHelper.getTrackSp().getString(KEY_DUID, "").equals(duid, false)  // 更新缓存的 DUID
                ) {
                    SharePreferenceHelper.getTrackSp().apply(KEY_DUID, duid)
                }

                if (enableCacheStdid &&
                    !SharePreferenceHelper.getTrackSp().getString(KEY_OUID, "").equals(ouid, false)  // 更新缓存的 OUID
                ) {
                    SharePreferenceHelper.getTrackSp().apply(KEY_OUID, ouid)
                }

                if (GlobalConfigHelper.isTestEnv()) {
                    getLogger().d(TAG, "stdId=[$stdId]")
                }
            } else {
                getLogger().e(TAG, "StdIDSDK isSupported[${StdIDSDK.isSupported()}]")
            }

            // clear runs on both branches, after the ids have already been copied into stdId.
            StdIDSDK.clear(context)
            getLogger().d(
                TAG,
                "StdIDSDK get time=[${SystemClock.elapsedRealtime() - curr}]"
            )
        }
    }

    /**
     * This class always returns empty strings for the client id and the SD-card local id.
     */
    override fun getClientId(): String {
        return ""
    }

    override fun getLocalIdFromSD(): String {
        return ""
    }

    private val KEY_DUID = "duid"
    private val KEY_OUID = "ouid"
}
