package com.nearme.gamecenter.sdk.framework.interactive

import com.talmerel.base.bean.GameBizResultBean

/**
 * The interface for plugins to interact with the gsdk.
 * 插件和sdk交互的接口
 */
interface IPluginService {
    /**
     * send game sdk and client logic result
     *
     *
     * @param resultBean the result info send for gsdk
     */
    fun sendResultToClient(resultBean: GameBizResultBean?)
}
