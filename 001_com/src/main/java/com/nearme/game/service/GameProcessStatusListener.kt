/*
 * Reacts to a binder's death by closing all SDK activities and killing the process of the given
 * service, falling back to System.exit(0) if either step throws.
 */
package com.nearme.game.service

import android.app.Service
import android.os.IBinder
import com.nearme.game.sdk.common.util.ProcessUtil
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.plugin.framework.LogUtils

class GameProcessStatusListener(private val proxyService: Service): IBinder.DeathRecipient {

    override fun binderDied() {
        LogUtils.log("GameProcessStatusListener", "::ParentProcessStatusListener:binderDied")
        try {
            BaseActivity.destoryAllSdkActivities()
            ProcessUtil.killProcess(proxyService)
        } catch (e: Exception) {
            System.exit(0)
        }
    }

    companion object {
        var sInstance: GameProcessStatusListener? = null

        /**
         * Only the first caller's service is kept; later calls return the same listener and ignore
         * their argument.
         */
        @Synchronized
        fun getInstance(proxyService: Service): GameProcessStatusListener {
            if (sInstance == null) {
                sInstance = GameProcessStatusListener(proxyService)
            }
            return sInstance!!
        }
    }
}
