/*
 * Keeps one cache of real-name verification dialog state per key: 0 when
 * SdkUtil.isFeatureEnabled() is true, otherwise the uid that ActivityUtils reports for the current
 * game package. The synchronized lookup creates a cache the first time a key is seen and records
 * that key under the package name. It then evicts the caches of every other key recorded for that
 * package, so a package holds at most one live cache.
 */
package com.nearme.gamecenter.sdk.operation.verify

import com.nearme.game.sdk.common.util.LongSparseArray
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.operation.verify.dialog.VerifyDialogInfo

class RealNameDataCache {
    var waitDialogState: VerifyDialogInfo? = null
    var nowDialogState: VerifyDialogInfo? = null

    companion object {

        private val TAG: String = "RealNameDataCache"

        private val instances = LongSparseArray<RealNameDataCache>()

        private val pidsByPackage: HashMap<String, ArrayList<Long>> = HashMap()

        fun getInstance(): RealNameDataCache {
            val processId = if (SdkUtil.isFeatureEnabled()) {
                0L
            } else {
                ActivityUtils.getAppUid(
                    SdkUtil.getSdkContext(),
                    ScreenUtil.getGamePkgName()
                ).toLong()
            }
            return getInstanceForProcess(processId)
        }

        @Synchronized
        private fun getInstanceForProcess(processId: Long): RealNameDataCache {
            GameLogger.logInfo(TAG, "processId = $processId")
            var instance: RealNameDataCache? = instances[processId]
            if (instance == null) {
                instance = RealNameDataCache()
                instances.put(processId, instance)
                registerProcess(processId)
            }
            // This also runs on a cache hit. For example, with keys 10123 then 10200 for one
            // package, the list grows to [10123, 10200], the cache for 10123 is removed, and the
            // list resets to [10200].
            releaseDiedProcess(processId)
            return instance
        }

        private fun registerProcess(processId: Long) {
            var pidsInPackage = pidsByPackage[ScreenUtil.getGamePkgName()]
            if (pidsInPackage == null) {
                pidsInPackage = ArrayList()
                pidsByPackage[ScreenUtil.getGamePkgName()] = pidsInPackage
            }
            pidsInPackage.add(processId)
        }

        // Drops the caches of every other process of this game and keeps only the current one.
        private fun releaseDiedProcess(processId: Long) {
            val pidsInPackage = pidsByPackage[ScreenUtil.getGamePkgName()]
            pidsInPackage?.let {
                for (pid in it) {
                    if (pid != processId) {
                        instances.remove(pid)
                    }
                }
            }
            // Clearing and re-adding leaves only the current key listed, so the next eviction pass
            // does not revisit keys that were already removed.
            pidsInPackage?.clear()
            pidsInPackage?.add(processId)
        }

    }

}
