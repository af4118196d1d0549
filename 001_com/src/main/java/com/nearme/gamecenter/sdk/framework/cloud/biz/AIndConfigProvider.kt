package com.nearme.gamecenter.sdk.framework.cloud.biz

import o_com.heytap.nearx.cloudconfig.observable.Observable

/**
 * The config service of the anti-indulgence config "AIndConfig" (CloudConfigCtrl.create with that
 * code): told on every change of its row.
 */
interface AIndConfigProvider {
    fun observeConfig(): Observable<AIndConfigEntity>
}
