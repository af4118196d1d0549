package com.nearme.gamecenter.sdk.operation.autoshow

import android.content.Context
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.update.game.GameUpgradeManager
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper

class GameUpdateShower(val context: Context, val queue: AutoShowQueue) : BaseAutoShowDialog(context, queue) {


    override fun showFragment(): Boolean {
        val latestVersion = SharedPrefsHelper.getInstance().getInt(GameUpgradeManager.LATEST_VERSION_KEY, -1)
        //前台activity
        val packageName = ScreenUtil.getTopPackageName()
        // The service app's package is not the game, so no version lookup is made for it.
        if (packageName != null && packageName == "com.heytap.htms") {
            GameLogger.logWarn(TAG, "获取到了msp的包名/异常")
            return false
        }
        //前台activity的版本号
        val versionCode = SdkUtil.getPackageVersionCode(context, packageName)
        if (versionCode <= 0) {
            GameLogger.logWarn(TAG, "获取版本号异常")
            return false
        }
        GameLogger.logDebug(
            TAG,
            "showFragment latestVersion = $latestVersion versionCode=$versionCode"
        )
        // A stored value of -1 or 0 means no known latest version. A failed lookup (versionCode <=
        // 0) has already returned above, so it never opens the upgrade page.
        if (latestVersion > 0 && latestVersion > versionCode) {
            val routeBuilder =
                ActivityRouteBuilder(context, "games://sdk/gcsdk_game_upgrade_activity")
            routeBuilder
                .putBooleanExtra(
                    "PARAM_START_PLUGIN_INTERNAL_ACTIVITIE",
                    true
                )
                .start()
            // True tells the queue a page was launched.
            return true
        }
        return false
    }

    override fun getName(): String {
        return TAG
    }

    companion object {
        private const val TAG = "GameUpgradeManager"
    }
}
