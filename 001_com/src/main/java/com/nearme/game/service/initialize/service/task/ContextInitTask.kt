package com.nearme.game.service.initialize.service.task

import android.app.Application
import android.app.Service
import android.content.Context
import com.nearme.game.service.initialize.service.IServiceInit
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.unioncommon.common.util.ContextHolder

/**
 * First step of the service start: keeps the plug-in service as the SDK's application context
 * (SdkUtil.getApplicationContext) and its application in ContextHolder.
 */
class ContextInitTask : IServiceInit {

    override fun onServiceOnCreate(context: Context) {
        SdkUtil.setAppContext(context)
        val application = (context as? Service)?.application ?: context.applicationContext as? Application
        ContextHolder.setApplication(application)
    }

    override fun tag(): String = "ContextInitTask"
}
