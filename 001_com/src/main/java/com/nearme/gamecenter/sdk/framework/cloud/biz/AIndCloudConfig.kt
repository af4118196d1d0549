/*
 * Registers a provider for the AIndConfig cloud entry and forwards each entity it emits to the
 * caller's callback, then triggers an update check.
 */
package com.nearme.gamecenter.sdk.framework.cloud.biz

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.cloud.core.UnionCloudConfigCtrl
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult

object AIndCloudConfig {

    fun config(result: AsyncResult<AIndConfigEntity>?) {
        val configProvider = UnionCloudConfigCtrl.getCloudCtrl()
            .create(AIndConfigProvider::class.java, "AIndConfig", 1)
        val observable = configProvider.observeConfig()
        // A null result still subscribes, so emissions are logged but delivered nowhere.
        observable.subscribe(onNext = { t ->
            GameLogger.logInfo("AIndConfig", "subscribe:$t")
            result?.onResult(t)
        })
        // The string template is evaluated before logInfo runs, so checkUpdate is triggered here,
        // after the subscription is in place.
        GameLogger.logInfo("AIndConfig","config():${UnionCloudConfigCtrl.getCloudCtrl().checkUpdate()},$observable")
    }

}
