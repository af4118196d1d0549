package com.nearme.game.service.initialize.service.task

import android.content.Context
import com.nearme.game.service.initialize.service.IServiceInit
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper

/**
 * Opens the SDK's preference store, which the config readers of later steps use.
 */
class ConfigInitTask : IServiceInit {

    override fun onServiceOnCreate(context: Context) {
        SharedPrefsHelper.init(context)
    }

    override fun tag(): String = "ConfigInitTask"
}
