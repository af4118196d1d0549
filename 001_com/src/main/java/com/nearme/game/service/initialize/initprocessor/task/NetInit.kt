/*
 * Network init step: once the request has params and a plugin context exists, it turns on
 * NetConfig debug mode, starts the business network manager with a NetResponseInterceptor bound to
 * that plugin context, and routes network logging to NetLogCallback. After the openid step it
 * applies the AppInfo settings through initNetData.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.DefaultInitRequest
import com.nearme.game.service.processer.impl.InitProcessor
import com.nearme.gamecenter.sdk.base.logger.NetLogCallback
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.syterex.network.core.NetConfig
import com.syterex.network.core.NetLog

class NetInit : DefaultInitRequest() {

    override fun init(
        plugin: Context?,
        proxy: Context?,
        request: ApiRequest?
    ) {
        if (request == null) {
            return
        }
        if (null == request.params) {
            return
        }
        plugin ?: return
        NetConfig.isDebug = true
        // The interceptor keeps this plugin context and uses it to launch the risk page when a
        // response carries the verification code.
        GcSdkNetBizManager.getInstance().init(plugin, NetResponseInterceptor(plugin))

        NetLog.setCallback(NetLogCallback())
    }

    override fun afterOpenIdInit(
        plugin: Context?,
        proxy: Context?,
        request: ApiRequest?,
        initProcessor: InitProcessor
    ) {
        // The AppInfo network settings are applied only in this post-openid hook, whatever the
        // request holds.
        initNetData(proxy)
    }

    override fun tag(): String {
        return "NetInit"
    }

}
