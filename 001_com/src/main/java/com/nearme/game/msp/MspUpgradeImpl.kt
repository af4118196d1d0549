package com.nearme.game.msp

import android.content.Context
import com.game.inter.upgrade.MspUpgradeCallback
import com.heytap.msp.bean.Response
import com.nearme.game.config.Logger
import com.nearme.game.dispater.MspModeSelector

/**
 * Told when the MSP app's upgrade ended: the app may now be new enough (or gone), so which mode
 * serves the game is worked out again.
 */
class MspUpgradeImpl : MspUpgradeCallback {

    override fun onUpgradeResult(mContext: Context, response: Response?) {
        Logger.log(TAG, "onUpgradeResult response = $response")
        MspModeSelector.refreshMspModel()
    }

    companion object {
        private const val TAG = "MspUpgradeImpl"
    }
}
