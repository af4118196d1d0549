/*
 * Holds twice-real-name verification dialog state in one cache per key: 0 when
 * SdkUtil.isFeatureEnabled() is true, otherwise the uid of the current game package from
 * ActivityUtils. Each lookup goes through a synchronized method that creates and records a cache
 * for an unseen key. It then drops the caches of every other key listed under the same package, so
 * only one cache per package survives.
 */
package com.nearme.gamecenter.sdk.operation.verify

import com.nearme.game.sdk.common.util.LongSparseArray
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.operation.verify.dialog.VerifyDialogInfo

class TwiceRealNameDataCache {
    var nowDialogState: VerifyDialogInfo? = null
    /**
     * Readable from outside but assignable only inside this class, unlike nowDialogState.
     */
    var waitDialogState: VerifyDialogInfo? = null
        private set

    companion object {

        private val TAG: String = "TwiceRealNameDataCache"

        private val instances = LongSparseArray<TwiceRealNameDataCache>()

        private val pidsByPackage: HashMap<String, ArrayList<Long>> = HashMap()

        fun getInstance(): TwiceRealNameDataCache {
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
        private fun getInstanceForProcess(processId: Long): TwiceRealNameDataCache {
            GameLogger.logInfo(TAG, "processId = $processId")
            // A miss, including the first call after the key changes, yields a fresh cache with
            // both dialog states null.
            var instance: TwiceRealNameDataCache? = instances[processId]
            if (instance == null) {
                instance = TwiceRealNameDataCache()
                instances.put(processId, instance)
                registerProcess(processId)
            }
            // This is called on hits too. For example, with keys 0 then 10200 for one package, the
            // cache for 0 is evicted and the package list ends as [10200].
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
            pidsInPackage?.clear()
            pidsInPackage?.add(processId)
        }

    }

}
