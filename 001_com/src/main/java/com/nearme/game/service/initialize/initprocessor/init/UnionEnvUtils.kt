/*
 * Keeps the chosen backend environment as an integer in both Constants.ENV and the shared
 * preferences key "env", turns it into a display name, and reports it through a log line and a
 * toast. switchUnionDebugEnv writes the value, and getUnionEnv reloads it, so a switch shows up on
 * the next read.
 */
package com.nearme.game.service.initialize.initprocessor.init

import android.content.Context
import android.widget.Toast
import com.nearme.game.sdk.common.config.Constants
import com.nearme.gamecenter.sdk.base.BaseConfig
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import kotlin.jvm.JvmStatic

object UnionEnvUtils {


    @JvmStatic
    fun initDebugEnv(context: Context?) {
        BaseConfig.isEventEnabled = SharedPrefsHelper.getInstance().getBoolean("event", false)
        val env = getUnionEnv()
        GameLogger.logInfo("EnvInit", "当前环境：$env")
        ToastUtil.showToastSafely(context, "当前环境：$env", Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun switchUnionDebugEnv(env: Int) {
        Constants.ENV = env
        SharedPrefsHelper.getInstance().putInt("env", env, false)
    }

    /**
     * @return 当前环境名称（0：正式环境，1：测试环境，2：测试环境2，其它：开发环境）
     */
    @JvmStatic
    fun getUnionEnv(): String {
        // Reading the stored value overwrites Constants.ENV, with its current value as the
        // fallback when nothing is stored, so this getter also syncs state.
        Constants.ENV = SharedPrefsHelper.getInstance().getInt("env", Constants.ENV, false)
        return when (Constants.ENV) {
            0 -> "正式环境"
            1 -> "测试环境"
            2 -> {
                // Only this branch touches ScreenUtil.testEnv2, and here it is only ever set to
                // true, never cleared.
                ScreenUtil.testEnv2 = true
                "测试环境2"
            }

            else -> "开发环境"
        }
    }

    @JvmStatic
    fun isRelease(): Boolean {
        // Reads Constants.ENV without reloading preferences, so it reflects whatever was last
        // assigned, for example by getUnionEnv or switchUnionDebugEnv.
        return Constants.ENV == 0
    }
}
