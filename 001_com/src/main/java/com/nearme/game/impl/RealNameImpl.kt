/*
 * Parses a real-name info string into a map and applies it to the GameMspAppModeImpl singleton
 * according to ActionCode, saving the age under SP_KEY_ANTI_AGE. ActionCode 1 sets the login flag
 * and age, and ActionCode 2 sets age and forbid start time. Any other code, or input that parses
 * to null, changes nothing.
 */
package com.nearme.game.impl

import android.content.Context
import com.game.inter.realname.RealNameCallback
import com.nearme.game.config.Logger
import com.nearme.game.msp.GameMspAppModeImpl
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper

class RealNameImpl : RealNameCallback {

    override fun onSaveUserRealNameInfo(mContext: Context, userRealNameInfo: String?) {
        Logger.logInfo("RealNameImpl", "userRealNameInfo = $userRealNameInfo")
        val hashMap = AltInfoJsonUtil.parse(userRealNameInfo)
        if (hashMap != null) {
            val instance = GameMspAppModeImpl.getInstance()
            val actionCode = hashMap["ActionCode"]
            if (actionCode == "1") {
                val isLogin = hashMap["IsLogin"]
                // A missing IsLogin gives false. toBoolean gives true only for "true" in any
                // letter case, so "yes" becomes false.
                instance.hasInit = isLogin?.toString()?.toBoolean() ?: false
                val userAge = hashMap["UserAge"]
                // A missing UserAge is stored as -1, and that -1 is also what gets saved to
                // preferences.
                instance.useAge = userAge?.toString()?.toInt() ?: -1
                SharedPrefsHelper.getInstance()
                    .putInt("SP_KEY_ANTI_AGE", instance.useAge)
                return
            }
            // This branch leaves hasInit untouched and records the forbid start time instead,
            // defaulting to 0 when it is absent.
            if (actionCode == "2") {
                val userAge = hashMap["UserAge"]
                instance.useAge = userAge?.toString()?.toInt() ?: -1
                val startForbidIntervalTime = hashMap["startForbidIntervalTime"]
                instance.startForbidTime = startForbidIntervalTime?.toString()?.toLong() ?: 0L
                SharedPrefsHelper.getInstance().putInt(
                    "SP_KEY_ANTI_AGE",
                    instance.useAge
                )
                return
            }
        }
    }
}
