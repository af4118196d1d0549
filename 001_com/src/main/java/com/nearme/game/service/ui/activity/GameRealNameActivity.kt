package com.nearme.game.service.ui.activity

import android.os.Bundle
import com.nearme.game.config.Logger
import com.nearme.plugin.framework.activity.PluginActivity

/**
 * MSP mode, a minor playing while the MSP app is gone: covers the game with the anti-addiction
 * dialog, whose only button ends the game.
 */
class GameRealNameActivity : PluginActivity() {

    private var dialog: RealNameAddictionDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(TAG, "onCreate")
        dialog = RealNameAddictionDialog(this, mProxyActivity).also { it.show() }
    }

    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "GameRealNameActivity"
    }
}
