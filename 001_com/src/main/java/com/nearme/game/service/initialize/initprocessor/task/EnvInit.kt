/*
 * An init step that sets up shared preferences and sets the environment to release during init.
 * Once the openid step has run, it sets up statistics, the plugin context holder, image loading
 * and hybrid file storage, and marks the launcher manager initialized. init needs the request to
 * carry params, while afterOpenIdInit makes its calls after the superclass hook with no such
 * checks.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import com.nearme.game.sdk.common.config.Constants
import com.nearme.game.sdk.common.model.ApiRequest
import com.nearme.game.service.initialize.initprocessor.DefaultInitRequest
import com.nearme.game.service.processer.impl.InitProcessor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager
import com.nearme.gamecenter.sdk.framework.startup.PluginContextHolder
import com.nearme.gamecenter.sdk.framework.staticstics.StatReporter
import com.nearme.gamecenter.sdk.framework.ui.widget.web.util.HybridFileManager
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper

class EnvInit : DefaultInitRequest() {
    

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

        //初始化sp
        SharedPrefsHelper.init(proxy)
        proxy ?: return
        GameLogger.logInfo(tag(), "BuildConfig.DEBUG：false")
        // This sets the release environment (0) on each init, replacing whatever Constants.ENV
        // held; a later UnionEnvUtils.getUnionEnv call would reload the stored value over it.
        Constants.ENV = 0
        // HTTP goes through com.syterex.network.NetworkClient, whose okhttp client keeps the
        // platform's TLS set-up: there is no SSL helper to install.
    }

    override fun afterOpenIdInit(plugin: Context?, proxy: Context?, request: ApiRequest?, initProcessor: InitProcessor) {
        super.afterOpenIdInit(plugin, proxy, request, initProcessor)

        // plugin feeds the statistics, context holder and hybrid file setup, while
        // ImageLoaderHelper gets proxy.
        StatReporter.initTrack(plugin)
        PluginContextHolder.init(plugin)
        ImageLoaderHelper.init(proxy)
        HybridFileManager.init(plugin)
        GcLauncherManager.markInitialized()
    }

    override fun tag(): String {
        return "EnvInit"
    }
}
